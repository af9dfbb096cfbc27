/*
 * Groups five kinds of dated items, exam schedules, homework, assignments, holidays and events,
 * into one calendar payload. Each kind has a list of current entries and a parallel list of
 * entries to delete, ten lists in all, each starting empty. There are getters only, so callers
 * fill or read the lists in place through the references the getters return.
 */
package com.telvifen.parent.model;

import java.util.ArrayList;

public class Calender
{
    /**
     * Package-private with no setters, so these references change only if code in this package
     * reassigns them; the lists' contents can still be changed by any caller holding a getter
     * result.
     */
    ArrayList<ExamSchedule> ResultExamSchedule = new ArrayList<>();
    ArrayList<Homework> ResultHomework = new ArrayList<>();
    ArrayList<Assignment> ResultAssignment = new ArrayList<>();
    ArrayList<Holiday> ResultHoliday = new ArrayList<>();
    ArrayList<Event> ResultEvent = new ArrayList<>();

    /**
     * The delete lists hold the same element types as the lists above but are kept apart, so an
     * item may appear in both and nothing here reconciles them.
     */
    ArrayList<ExamSchedule> ResultDeleteExamSchedule = new ArrayList<>();
    ArrayList<Homework> ResultDeleteHomework = new ArrayList<>();
    ArrayList<Assignment> ResultDeleteAssignment = new ArrayList<>();
    ArrayList<Holiday> ResultDeleteHoliday = new ArrayList<>();
    ArrayList<Event> ResultDeleteEvent = new ArrayList<>();

    public ArrayList<Assignment> getResultAssignment() {
        return ResultAssignment;
    }

    public ArrayList<Assignment> getResultDeleteAssignment() {
        return ResultDeleteAssignment;
    }

    public ArrayList<Event> getResultDeleteEvent() {
        return ResultDeleteEvent;
    }

    public ArrayList<ExamSchedule> getResultDeleteExamSchedule() {
        return ResultDeleteExamSchedule;
    }

    public ArrayList<Holiday> getResultDeleteHoliday() {
        return ResultDeleteHoliday;
    }

    public ArrayList<Homework> getResultDeleteHomework() {
        return ResultDeleteHomework;
    }

    public ArrayList<Event> getResultEvent() {
        return ResultEvent;
    }

    public ArrayList<ExamSchedule> getResultExamSchedule() {
        return ResultExamSchedule;
    }

    public ArrayList<Holiday> getResultHoliday() {
        return ResultHoliday;
    }

    public ArrayList<Homework> getResultHomework() {
        return ResultHomework;
    }
}
