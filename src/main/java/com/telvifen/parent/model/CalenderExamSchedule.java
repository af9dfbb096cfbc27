/*
 * Holds an exam schedule entry's id, name, date, times and subject as package-private strings that
 * start empty.
 */
package com.telvifen.parent.model;

public class CalenderExamSchedule
{
    String ExamScheduleId = "";
    String ExamName = "";
    String ExamDate = "";
    String ExamStartTime = "";
    String ExamEndTime = "";
    String SubjectName = "";
}
