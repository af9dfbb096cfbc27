/*
 * Holds one pickup point name and its pick time as strings. There are no setters, so after
 * construction only same-package code can alter them, by assigning the package-private fields.
 */
package com.telvifen.parent.model;

/**
 * TransportResultPickup entity.
 */
public class TransportResultPickup {

    String PointName = "";
    String PickTime = "";

    public TransportResultPickup() {

    }

    public String getPickTime() {
        return PickTime;
    }

    public String getPointName() {
        return PointName;
    }

    /**
     * Parameter order is name then time. Both are Strings, so swapped arguments go undetected.
     */
    public TransportResultPickup(String pName, String pickTime) {
        PickTime = pickTime;
        PointName = pName;
    }
}
