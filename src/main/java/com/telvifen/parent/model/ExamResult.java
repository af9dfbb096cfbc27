/*
 * Holds one subject's line of an exam result as strings: subject, date, total and passing marks,
 * the student's own mark and grade, and minimum, maximum and average marks and grades.
 */
package com.telvifen.parent.model;

public class ExamResult {
    /**
     * Every field is package-private and starts empty; only the subject name and short code have
     * setters, so the other values can be written only by code in this package assigning the
     * fields.
     */
    String SubjectId = "";
    String SubjectName = "";
    String SubjectShortCode = "";
    String ExamDate = "";
    String TotalMarks = "";
    String PassingMarks = "";
    String OwnMarks = "";
    String OwnGrade = "";
    String MinMark = "";
    String MaxMark = "";
    String AvgMark = "";
    String MinGrade = "";
    String MaxGrade = "";
    String AvgGrade = "";

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public void setSubjectShortCode(String subjectShortCode) {
        SubjectShortCode = subjectShortCode;
    }

    public String getMaxGrade() {
        return MaxGrade;
    }

    public String getMaxMark() {
        return MaxMark;
    }

    public String getOwnGrade() {
        return OwnGrade;
    }

    public String getOwnMarks() {
        return OwnMarks;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public String getSubjectShortCode() {
        return SubjectShortCode;
    }

    public String getTotalMarks() {
        return TotalMarks;
    }

    public String getAvgGrade() {
        return AvgGrade;
    }

    public String getAvgMark() {
        return AvgMark;
    }
}
