/*
 * Collects a year's attendance totals and the lists behind a month view in one object. The seven
 * yearly counts are strings that start at "0", so an object with no data still yields parseable
 * numbers. The lists pair kept records with records to delete, for both attendance dates and
 * holidays, and all start empty. The monthly totals sit in a nested AttendanceMonthDetail that is
 * created with the object. Getters hand out the live lists, and the setters replace a list
 * reference outright.
 */
package com.telvifen.parent.model;

import java.util.ArrayList;

public class AttendanceMonth
{
    /**
     * Counts are stored as text starting at "0"; Integer.parseInt on a fresh object gives 0, but
     * any setter below accepts non-numeric text that would make such parsing throw.
     */
    String YearWorkingDays = "0";
    String YearPresentDays = "0";
    String YearAbsentDays = "0";
    String YearLateDays = "0";
    String YearLeaveDays = "0";
    String YearHalfDays = "0";
    String YearOnDutyDays = "0";

    /**
     * Result, DatesData and DeleteResult all hold Attendance records and start empty; setters for
     * the first three swap in the caller's list reference rather than copying it.
     */
    ArrayList<Attendance> Result = new ArrayList<>();
    ArrayList<Attendance> DatesData = new ArrayList<>();
    ArrayList<Attendance> DeleteResult = new ArrayList<>();
    /**
     * The two holiday lists have no setters, so callers fill them through the live lists that
     * their getters return.
     */
    ArrayList<Holiday> ResultHoliday = new ArrayList<>();
    ArrayList<Holiday> ResultDeleteHoliday = new ArrayList<>();
    /**
     * Created together with this object, so getMonthWorkingDays returns a detail object with "0"
     * totals unless code in this package reassigns the field.
     */
    AttendanceMonthDetail MonthWorkingDays = new AttendanceMonthDetail();

    public void setYearAbsentDays(String yearAbsentDays) {
        YearAbsentDays = yearAbsentDays;
    }

    public void setYearHalfDays(String yearHalfDays) {
        YearHalfDays = yearHalfDays;
    }

    public void setYearLateDays(String yearLateDays) {
        YearLateDays = yearLateDays;
    }

    public void setYearLeaveDays(String yearLeaveDays) {
        YearLeaveDays = yearLeaveDays;
    }

    public void setYearOnDutyDays(String yearOnDutyDays) {
        YearOnDutyDays = yearOnDutyDays;
    }

    public void setYearPresentDays(String yearPresentDays) {
        YearPresentDays = yearPresentDays;
    }

    public void setYearWorkingDays(String yearWorkingDays) {
        YearWorkingDays = yearWorkingDays;
    }

    public String getYearHalfDays() {
        return YearHalfDays;
    }

    public String getYearLateDays() {
        return YearLateDays;
    }

    public String getYearLeaveDays() {
        return YearLeaveDays;
    }

    public String getYearOnDutyDays() {
        return YearOnDutyDays;
    }

    public String getYearPresentDays() {
        return YearPresentDays;
    }

    public String getYearWorkingDays() {
        return YearWorkingDays;
    }

    public ArrayList<Attendance> getDatesData() {
        return DatesData;
    }

    public ArrayList<Attendance> getDeleteResult() {
        return DeleteResult;
    }

    /**
     * Stores the caller's reference; passing null makes getResult return null.
     */
    public void setResult(ArrayList<Attendance> result) {
        Result = result;
    }

    public ArrayList<Attendance> getResult() {
        return Result;
    }

    public ArrayList<Holiday> getResultDeleteHoliday() {
        return ResultDeleteHoliday;
    }

    public ArrayList<Holiday> getResultHoliday() {
        return ResultHoliday;
    }

    public String getYearAbsentDays() {
        return YearAbsentDays;
    }

    public void setDatesData(ArrayList<Attendance> datesData) {
        DatesData = datesData;
    }

    public void setDeleteResult(ArrayList<Attendance> deleteResult) {
        DeleteResult = deleteResult;
    }

    public AttendanceMonthDetail getMonthWorkingDays() {
        return MonthWorkingDays;
    }
}
