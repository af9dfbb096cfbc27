/*
 * Holds one fee term entry as strings (term id and name, amount, due date, paid flag) plus a list
 * of FeesTypeandAmount rows, with plain getters and setters.
 */
package com.telvifen.parent.model;

import java.util.ArrayList;

public class FeesPending {
    private String FeesTermId = "";
    private String FeesTerm = "";
    private String Amount = "";
    private String DueDate = "";
    private String IsPaid = "";
    /**
     * The list has a getter but no setter; callers change its contents by adding to the returned
     * object, which is this same list.
     */
    private ArrayList<FeesTypeandAmount> FeesTypeandAmount = new ArrayList<>();

    public String getAmount() {
        return Amount;
    }

    public String getDueDate() {
        return DueDate;
    }

    public String getFeesTerm() {
        return FeesTerm;
    }

    public String getFeesTermId() {
        return FeesTermId;
    }

    public ArrayList<FeesTypeandAmount> getFeesTypeandAmount() {
        return FeesTypeandAmount;
    }

    public String getIsPaid() {
        return IsPaid;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    public void setFeesTerm(String feesTerm) {
        FeesTerm = feesTerm;
    }

    public void setFeesTermId(String feesTermId) {
        FeesTermId = feesTermId;
    }

    public void setIsPaid(String isPaid) {
        IsPaid = isPaid;
    }
}
