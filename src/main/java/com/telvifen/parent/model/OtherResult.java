/*
 * Holds one fee line, its type id, type name and amount, each a string starting empty.
 */
package com.telvifen.parent.model;

public class OtherResult {

    private String FeesTypeId = "";
    private String FeesType = "";
    /**
     * Amount stays text; a caller doing arithmetic must parse it, and an unset "" fails a numeric
     * parse such as Integer.parseInt.
     */
    private String Amount = "";

    public String getAmount() {
        return Amount;
    }

    public String getFeesType() {
        return FeesType;
    }

    public String getFeesTypeId() {
        return FeesTypeId;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setFeesType(String feesType) {
        FeesType = feesType;
    }

    public void setFeesTypeId(String feesTypeId) {
        FeesTypeId = feesTypeId;
    }

}
