/*
 * Holds one drop point name and its drop time as strings. There are no setters, so after
 * construction only same-package code can change them, through the package-private fields.
 */
package com.telvifen.parent.model;

/**
 * TransportResultDrop entity.
 */
public class TransportResultDrop {

    String PointName = "";
    String DropTime = "";

    public TransportResultDrop() {

    }

    public String getDropTime() {
        return DropTime;
    }

    public String getPointName() {
        return PointName;
    }

    /**
     * Takes the name first and the time second. Both are Strings, so reversed arguments compile
     * without error.
     */
    public TransportResultDrop(String pName, String drpTime) {
        DropTime = drpTime;
        PointName = pName;
    }
}
