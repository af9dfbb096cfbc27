/*
 * Groups a timetable response into seven public per-day lists of TimeTableResult plus Success and
 * Deactive strings. Each list starts empty, so a day with no entries reads as an empty list, not
 * null.
 */
package com.telvifen.parent.model;

import java.util.ArrayList;
import java.util.List;

/**
 * TimeTable entity
 */
public class TimeTable {

    public String Success = "";
    public String Deactive = "";
    /**
     * Public fields: callers fill and read these lists directly, and can also reassign them,
     * including to null.
     */
    public List<TimeTableResult> ResultMonday = new ArrayList<TimeTableResult>();
    public List<TimeTableResult> ResultTuesday = new ArrayList<TimeTableResult>();
    public List<TimeTableResult> ResultWednesday = new ArrayList<TimeTableResult>();
    public List<TimeTableResult> ResultThursday = new ArrayList<TimeTableResult>();
    public List<TimeTableResult> ResultFriday = new ArrayList<TimeTableResult>();
    public List<TimeTableResult> ResultSaturday = new ArrayList<TimeTableResult>();
    public List<TimeTableResult> ResultSunday = new ArrayList<TimeTableResult>();

    public TimeTable() {
    }
}
