/*
 * Holds one exam as strings (id, name, start, end and result dates, maximum marks) plus a list of
 * per-subject ExamResult rows, with plain accessors and no parsing.
 */
package com.telvifen.parent.model;

import java.util.ArrayList;

public class Exam {
    /**
     * These fields have no access modifier, so other classes in this package can assign them
     * directly without the setters; each starts as an empty string.
     */
    String ExamId = "";

    public String getExamEndDate() {
        return ExamEndDate;
    }

    public String getExamId() {
        return ExamId;
    }

    public String getExamName() {
        return ExamName;
    }

    public String getExamStartDate() {
        return ExamStartDate;
    }

    public String getMaxMarks() {
        return MaxMarks;
    }

    public void setResultDate(String resultDate) {
        ResultDate = resultDate;
    }

    public String getResultDate() {
        return ResultDate;
    }

    public void setExamEndDate(String examEndDate) {
        ExamEndDate = examEndDate;
    }

    public void setExamId(String examId) {
        ExamId = examId;
    }

    public void setExamName(String examName) {
        ExamName = examName;
    }

    public void setExamStartDate(String examStartDate) {
        ExamStartDate = examStartDate;
    }

    public void setMaxMarks(String maxMarks) {
        MaxMarks = maxMarks;
    }

    String ExamName = "";
    String MaxMarks = "";
    String ExamEndDate = "";
    String ExamStartDate = "";
    String ResultDate = "";

    ArrayList<ExamResult> DeleteResult=new ArrayList<>();

    /**
     * Starts empty, not null; getResult returns this same list, so items added to it change the
     * exam, and setResult swaps in the caller's list by reference.
     */
    ArrayList<ExamResult> Result = new ArrayList<ExamResult>();

    public ArrayList<ExamResult> getResult() {
        return Result;
    }

    public void setResult(ArrayList<ExamResult> result) {
        Result = result;
    }

}
