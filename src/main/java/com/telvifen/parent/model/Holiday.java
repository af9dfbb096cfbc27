/*
 * Holds one holiday: id, name, description, separate from and to dates for students and for
 * teachers, a teacher flag, an attachment path and a list of Attachment objects. Dates and the
 * flag are strings stored as given, so no order between a from date and its to date is checked.
 */
package com.telvifen.parent.model;

import java.util.ArrayList;

public class Holiday {
    /**
     * These fields are package-private, so code in this package can assign them directly without
     * the setters; each starts empty.
     */
    String HolidayId = "";
    /**
     * A field named Holiday inside class Holiday is legal Java; an unqualified Holiday in an
     * expression, as in setHoliday, resolves to the field, not the type.
     */
    String Holiday = "";
    String Description = "";
    String StudentHolidayFromDate = "";
    String StudentHolidayToDate = "";
    String TeacherHolidayFromDate = "";
    String TeacherHolidayToDate = "";
    String IsTeacher = "";

    /**
     * Starts as an empty list; getAttachment returns this same object and setAttachment replaces
     * it by reference.
     */
    private ArrayList<Attachment> Attachment = new ArrayList<Attachment>();

    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setHoliday(String holiday) {
        Holiday = holiday;
    }

    public void setHolidayId(String holidayId) {
        HolidayId = holidayId;
    }

    public String getHolidayId() {
        return HolidayId;
    }

    public void setStudentHolidayFromDate(String studentHolidayFromDate) {
        StudentHolidayFromDate = studentHolidayFromDate;
    }

    public String getStudentHolidayFromDate() {
        return StudentHolidayFromDate;
    }

    public String getStudentHolidayToDate() {
        return StudentHolidayToDate;
    }

    public String getTeacherHolidayFromDate() {
        return TeacherHolidayFromDate;
    }

    public String getTeacherHolidayToDate() {
        return TeacherHolidayToDate;
    }

    public void setAttachment(ArrayList<Attachment> attachment) {
        Attachment = attachment;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public String getDescription() {
        return Description;
    }

    public String getHoliday() {
        return Holiday;
    }

    public void setIsTeacher(String isTeacher) {
        IsTeacher = isTeacher;
    }

    public String getIsTeacher() {
        return IsTeacher;
    }

    public void setStudentHolidayToDate(String studentHolidayToDate) {
        StudentHolidayToDate = studentHolidayToDate;
    }

    public void setTeacherHolidayFromDate(String teacherHolidayFromDate) {
        TeacherHolidayFromDate = teacherHolidayFromDate;
    }

    public void setTeacherHolidayToDate(String teacherHolidayToDate) {
        TeacherHolidayToDate = teacherHolidayToDate;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }

    private String AttachmentPath = "";


}
