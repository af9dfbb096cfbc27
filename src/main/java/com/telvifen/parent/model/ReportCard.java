/*
 * Describes one report card entry: who created it and when, the exam names, and the PDF's name and
 * path, all as public strings starting empty.
 */
package com.telvifen.parent.model;

public class ReportCard {

    /**
     * Stored exactly as given; any parsing or formatting of the date-time is left to callers.
     */
    public String CreatedDateTime = "";
    public String CreatedBy = "";
    public String ExamNames = "";
    /**
     * PDFName and PDFPath are set separately, and nothing here builds one from the other.
     */
    public String PDFName = "";
    public String PDFPath = "";
    public String ReportCard_Id = "";

    public String getCreatedBy() {
        return CreatedBy;
    }

    public String getCreatedDateTime() {
        return CreatedDateTime;
    }

    public String getExamNames() {
        return ExamNames;
    }

    public String getPDFName() {
        return PDFName;
    }

    public String getPDFPath() {
        return PDFPath;
    }

    public String getReportCard_Id() {
        return ReportCard_Id;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public void setCreatedDateTime(String createdDateTime) {
        CreatedDateTime = createdDateTime;
    }

    public void setExamNames(String examNames) {
        ExamNames = examNames;
    }

    /**
     * this. is needed because the parameter shares the field's name; without it the field would
     * stay "".
     */
    public void setPDFName(String PDFName) {
        this.PDFName = PDFName;
    }

    public void setPDFPath(String PDFPath) {
        this.PDFPath = PDFPath;
    }

    public void setReportCard_Id(String reportCard_Id) {
        ReportCard_Id = reportCard_Id;
    }
}
