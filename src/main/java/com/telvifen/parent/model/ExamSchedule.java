/*
 * Holds one exam timetable entry: exam name and description, subject, date, day, day name, in and
 * out times and maximum marks, all as strings, plus a list of nested Result rows carrying the same
 * kind of schedule fields. The private fields are reached only through accessors, and some have
 * only a setter or only a getter.
 */
package com.telvifen.parent.model;

import java.util.ArrayList;

public class ExamSchedule {
    private String ExamScheduleId = "";

    public String getDay() {
        return Day;
    }

    public String getDayName() {
        return DayName;
    }

    public String getExamDate() {
        return ExamDate;
    }

    public String getExamDescription() {
        return ExamDescription;
    }

    public String getExamName() {
        return ExamName;
    }

    public String getExamScheduleId() {
        return ExamScheduleId;
    }

    public void setExamScheduleId(String examScheduleId) {
        ExamScheduleId = examScheduleId;
    }

    public void setIntime(String intime) {
        Intime = intime;
    }

    public String getOutTime() {
        return OutTime;
    }

    public void setOutTime(String outTime) {
        OutTime = outTime;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectShortCode(String subjectShortCode) {
        SubjectShortCode = subjectShortCode;
    }

    public void setDay(String day) {
        Day = day;
    }

    public void setDayName(String dayName) {
        DayName = dayName;
    }

    public void setExamDate(String examDate) {
        ExamDate = examDate;
    }

    public void setExamDescription(String examDescription) {
        ExamDescription = examDescription;
    }

    public void setExamName(String examName) {
        ExamName = examName;
    }

    public void setExamOrderName(String examOrderName) {
        ExamOrderName = examOrderName;
    }

    private String SubjectName = "";
    private String SubjectShortCode = "";
    /**
     * Unlike the other string fields, Day has no initializer, so getDay returns null until setDay
     * has been called.
     */
    private String Day;

    public String getIntime() {
        return Intime;
    }

    public String getMaxMarks() {
        return MaxMarks;
    }

    public void setMaxMarks(String maxMarks) {
        MaxMarks = maxMarks;
    }

    public ArrayList<Result> getResult() {
        return Result;
    }

    private String DayName = "";
    private String Intime = "";
    private String OutTime = "";
    private String MaxMarks = "";
    private String ExamDate = "";

    /**
     * Starts empty and has no setter; getResult returns this same list, so callers fill it by
     * adding to the returned object.
     */
    private ArrayList<Result> Result = new ArrayList<>();

    private String ExamOrderName = "";

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    private String ExamName = "";

    private String ExamDescription = "";

    /**
     * Non-static inner class: creating one needs an enclosing ExamSchedule instance (outer.new
     * Result()), and its public fields start as null rather than empty strings.
     */
    public class Result {
        public String DayName;
        public String ExamDate;
        public String ExamScheduleId;
        public String Intime;
        public String MaxMarks;
        public String OutTime;
        public String SubjectName;
        public String SubjectShortCode;

    }
}
