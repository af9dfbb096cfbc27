/*
 * Holds one month's attendance totals as seven strings, each starting at "0" and each with a
 * getter and a setter. Because the values are text, summing them, for example present 18 plus late
 * 2 giving 20, requires parsing each one first. A fresh object parses to all zeros.
 */
package com.telvifen.parent.model;

public class AttendanceMonthDetail
{
    /**
     * The name is spelled TotalWotkingDays and its accessors use the same spelling, so callers
     * must use that spelling too.
     */
    String TotalWotkingDays = "0";
    String TotalPresentDays = "0";
    String TotalAbsentDays = "0";
    String TotalLateDays = "0";
    String TotalLeaveDays = "0";
    String TotalHalfDays = "0";
    String TotalOnDutyDays = "0";

    public String getTotalAbsentDays() {
        return TotalAbsentDays;
    }

    public String getTotalHalfDays() {
        return TotalHalfDays;
    }

    public String getTotalLateDays() {
        return TotalLateDays;
    }

    public String getTotalLeaveDays() {
        return TotalLeaveDays;
    }

    public String getTotalOnDutyDays() {
        return TotalOnDutyDays;
    }

    public String getTotalPresentDays() {
        return TotalPresentDays;
    }

    public String getTotalWotkingDays() {
        return TotalWotkingDays;
    }

    public void setTotalAbsentDays(String totalAbsentDays) {
        TotalAbsentDays = totalAbsentDays;
    }

    public void setTotalHalfDays(String totalHalfDays) {
        TotalHalfDays = totalHalfDays;
    }

    public void setTotalLateDays(String totalLateDays) {
        TotalLateDays = totalLateDays;
    }

    public void setTotalLeaveDays(String totalLeaveDays) {
        TotalLeaveDays = totalLeaveDays;
    }

    public void setTotalOnDutyDays(String totalOnDutyDays) {
        TotalOnDutyDays = totalOnDutyDays;
    }

    public void setTotalPresentDays(String totalPresentDays) {
        TotalPresentDays = totalPresentDays;
    }

    /**
     * Accepts any string; a value such as "" would make a later Integer.parseInt call throw, while
     * the default "0" parses to 0.
     */
    public void setTotalWotkingDays(String totalWotkingDays) {
        TotalWotkingDays = totalWotkingDays;
    }
}
