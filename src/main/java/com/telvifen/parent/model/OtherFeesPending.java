/*
 * Groups a fee type label and a total amount, both strings starting empty, with a list of
 * OtherResult rows.
 */
package com.telvifen.parent.model;

import java.util.ArrayList;

public class OtherFeesPending {

    private String FeesTypes = "";

    /**
     * Set on its own and not summed from resultsList.
     */
    private String TotalAmount = "";

    /**
     * Public and replaceable through setResultsList, so the getter returns whichever list was last
     * assigned, which may be null.
     */
    public ArrayList<OtherResult> resultsList = new ArrayList<>();

    public String getFeesTypes() {
        return FeesTypes;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setFeesTypes(String feesTypes) {
        FeesTypes = feesTypes;
    }

    public ArrayList<OtherResult> getResultsList() {
        return resultsList;
    }

    public void setResultsList(ArrayList<OtherResult> resultsList) {
        this.resultsList = resultsList;
    }

}
