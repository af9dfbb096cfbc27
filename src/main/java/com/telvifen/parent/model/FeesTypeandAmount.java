/*
 * Holds a fee type, its amount and a due date as private strings with getters only, so each stays
 * empty unless filled by reflection.
 */
package com.telvifen.parent.model;

public class FeesTypeandAmount {
    private String FeesType = "";

    public String getDueDate() {
        return DueDate;
    }

    public String getFeesType() {
        return FeesType;
    }

    public String getFeesTypeAmount() {
        return FeesTypeAmount;
    }

    private String FeesTypeAmount = "";

    private String DueDate = "";
}
