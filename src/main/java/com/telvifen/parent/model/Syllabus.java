/*
 * Carries one syllabus entry: id, date, text, subject, class-division name, sender, added-on
 * value, favourite and self-read flags, and day. It also holds a list of Attachment objects and a
 * separate attachment path string. Values enter only through setters and leave through getters,
 * with no conversion. Nothing links the path string to the list.
 */
package com.telvifen.parent.model;

import java.util.ArrayList;

/**
 * Syllabus entity.
 * Holds the Syllabus details.
 */
public class Syllabus {

    private String SyllabusId = "";
    private String SyllabusDate = "";
    private String Syllabus = "";
    private String SubjectName = "";
    private String ClassDivisionName = "";
    private String Sender = "";
    private String AddedOn = "";
    /**
     * Starts as an empty list, so getAttachment returns an empty list rather than null until
     * setAttachment replaces it.
     */
    private ArrayList<Attachment> Attachment = new ArrayList<>();
    private String AttachmentPath = "";
    /**
     * IsFavourite is a String, not a boolean. Its meaning depends entirely on what the setter is
     * given, and "" is the starting value.
     */
    private String IsFavourite = "";
    /**
     * Day and IsSelfRead have no initializer, so unlike the other strings their getters return
     * null until set.
     */
    private String Day;
    private String IsSelfRead;

    public String getAddedOn() {
        return AddedOn;
    }

    /**
     * Returns the list object itself, so adding to or clearing the result changes this syllabus.
     */
    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    public void setClassDivisionName(String classDivisionName) {
        this.ClassDivisionName = classDivisionName;
    }

    public String getClassDivisionName() {
        return ClassDivisionName;
    }

    public void setIsFavourite(String isFavourite) {
        IsFavourite = isFavourite;
    }

    public String getIsFavourite() {
        return IsFavourite;
    }

    public void setSender(String sender) {
        Sender = sender;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public void setSyllabus(String syllabus) {
        Syllabus = syllabus;
    }

    public void setSyllabusDate(String syllabusDate) {
        SyllabusDate = syllabusDate;
    }

    public void setSyllabusId(String syllabusId) {
        SyllabusId = syllabusId;
    }

    public String getSyllabusId() {
        return SyllabusId;
    }

    public void setAddedOn(String addedOn) {
        AddedOn = addedOn;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getDay() {
        return Day;
    }

    public void setIsSelfRead(String isSelfRead) {
        IsSelfRead = isSelfRead;
    }

    public String getIsSelfRead() {
        return IsSelfRead;
    }

    public String getSender() {
        return Sender;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public String getSyllabus() {
        return Syllabus;
    }

    public String getSyllabusDate() {
        return SyllabusDate;
    }

    /**
     * Replaces the list reference. A null argument makes getAttachment return null afterwards.
     */
    public void setAttachment(ArrayList<Attachment> attachment) {
        Attachment = attachment;
    }
}
