/*
 * Holds one fee payment record as strings (collection id, receipt number and name, term, amount,
 * payment date and mode) plus a list of FeesTypeandAmount rows; amounts and dates are stored as
 * given, not parsed.
 */
package com.telvifen.parent.model;

import java.util.ArrayList;

public class FeesPaid {

    private String FeesCollectionId = "";
    private String ReceiptNumber = "";
    private String FeesTerm = "";
    private String Amount = "";
    private String PaymentDate = "";
    private String PaymentMode = "";
    /**
     * ReceiptName is private and no method of this class assigns it, so getReceiptName returns the
     * empty string unless the field is filled by reflection.
     */
    private String ReceiptName = "";
    /**
     * Starts as an empty list, not null; the getter returns this same object and the setter
     * replaces it by reference, so a null passed to the setter makes the getter return null.
     */
    private ArrayList<FeesTypeandAmount> FeesTypeandAmount = new ArrayList<>();


    public void setFeesTypeandAmount(ArrayList<FeesTypeandAmount> feesTypeandAmount) {
        FeesTypeandAmount = feesTypeandAmount;
    }

    public String getFeesCollectionId() {
        return FeesCollectionId;
    }

    public String getFeesTerm() {
        return FeesTerm;
    }

    public ArrayList<FeesTypeandAmount> getFeesTypeandAmount() {
        return FeesTypeandAmount;
    }

    public String getPaymentDate() {
        return PaymentDate;
    }

    public void setReceiptNumber(String receiptNumber) {
        ReceiptNumber = receiptNumber;
    }

    public String getReceiptName() {
        return ReceiptName;
    }

    public String getReceiptNumber() {
        return ReceiptNumber;
    }

    public String getAmount() {
        return Amount;
    }

    public void setFeesCollectionId(String feesCollectionId) {
        FeesCollectionId = feesCollectionId;
    }

    public void setFeesTerm(String feesTerm) {
        FeesTerm = feesTerm;
    }

    public void setPaymentDate(String paymentDate) {
        PaymentDate = paymentDate;
    }

    public void setPaymentMode(String paymentMode) {
        PaymentMode = paymentMode;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

}
