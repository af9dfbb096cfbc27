/*
 * Holds one timetable cell as five public strings: day, number, time slot, subject and teacher.
 * Only Subject and Teacher have getters; the rest are read as fields.
 */
package com.telvifen.parent.model;

/**
 * TimeTableResult entity
 */
public class TimeTableResult {

    public String Day = "";
    public String Number = "";
    public String TimeSlot = "";
    public String Subject = "";
    public String Teacher = "";

    /**
     * All five parameters are Strings taken by position, so swapping two arguments compiles
     * silently and stores values in the wrong fields.
     */
    public TimeTableResult(String day, String number, String timeSlot, String subject, String teacher) {
        Day = day;
        Number = number;
        TimeSlot = timeSlot;
        Subject = subject;
        Teacher = teacher;
    }

    public String getSubject() {
        return Subject;
    }

    public String getTeacher() {
        return Teacher;
    }
}
