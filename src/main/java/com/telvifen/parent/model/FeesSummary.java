/*
 * Holds a fees summary reply in public fields: success flag, message, terms, total, a student flag
 * and a list of nested Result rows.
 */
package com.telvifen.parent.model;

import java.util.ArrayList;

public class FeesSummary {
    public ArrayList<Result> Result = new ArrayList<>();
    public String Success = "";
    public String Message = "";
    public String FeesTerms = "";

    public class Result {
        public String DueDate;
        public String FeesType;
        public String FeesTypeAmount;
    }

    public String TotalAmount="";
    public String StudentDeactive="";

}
