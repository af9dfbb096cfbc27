/*
 * Holds one attendance record of id, date, day and status strings; the no-argument constructor
 * leaves all four empty.
 */
package com.telvifen.parent.model;

public class Attendance
{
    String AttendanceId = "";
    String Date = "";
    String Day = "";
    String Status = "";

    public Attendance(){}

    public String getAttendanceId()
    {
        return AttendanceId;
    }

    public String getDate()
    {
        return Date;
    }

    public String getStatus()
    {
        return Status;
    }

    /**
     * Sets only Date and Status; AttendanceId and Day keep their initial "" values.
     */
    public Attendance(String date, String status)
    {
        Date = date;
        Status = status;
    }
}
