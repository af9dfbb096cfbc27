/*
 * Models one assignment as private strings covering its dates, text, subject, class placement and
 * sender, with a getter and setter for each, plus a list of Attachment objects. Most strings start
 * empty, but Day and IsSelfRead start as null. The attachment list is shared by reference through
 * its getter and setter, so edits made by callers affect this object directly.
 */
package com.telvifen.parent.model;

import java.util.ArrayList;

public class Assignment
{
    /**
     * These two fields have no initializer, so they stay null until their setters run, while every
     * other string here starts as "".
     */
    private String Day;
    private String IsSelfRead;
    private String AssignmentId = "";
    /**
     * GivenDate, SubmissionDate and AddedOn are plain strings; no date parsing or ordering check
     * happens here, so nothing stops a submission date that lies before the given date.
     */
    private String GivenDate = "";
    private String SubmissionDate = "";
    private String Assignment = "";
    private String SubjectName = "";
    private String AddedOn = "";
    private String StageName = "";
    private String ClassName = "";
    private String SectionName = "";
    private String Sender = "";
    /**
     * Starts as an empty list; getAttachment returns this very list, so adding to the returned
     * value adds to the assignment.
     */
    private ArrayList<Attachment> Attachment = new ArrayList<>();
    private String AttachmentPath = "";
    private String IsFavourite = "";


    public String getAddedOn() {
        return AddedOn;
    }

    public String getAssignment() {
        return Assignment;
    }

    public String getAssignmentId() {
        return AssignmentId;
    }

    /**
     * Returns the live list, not a copy, so callers that must not alter the assignment should copy
     * it first.
     */
    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setGivenDate(String givenDate) {
        GivenDate = givenDate;
    }

    public String getGivenDate() {
        return GivenDate;
    }

    public String getIsFavourite() {
        return IsFavourite;
    }

    public void setSectionName(String sectionName) {
        SectionName = sectionName;
    }

    public String getSectionName() {
        return SectionName;
    }

    public void setStageName(String stageName) {
        StageName = stageName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public void setSubmissionDate(String submissionDate) {
        SubmissionDate = submissionDate;
    }

    public String getSubmissionDate() {
        return SubmissionDate;
    }

    public void setAddedOn(String addedOn) {
        AddedOn = addedOn;
    }

    public void setAssignment(String assignment) {
        Assignment = assignment;
    }

    public void setAssignmentId(String assignmentId) {
        AssignmentId = assignmentId;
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

    public void setIsFavourite(String isFavourite) {
        IsFavourite = isFavourite;
    }

    public void setIsSelfRead(String isSelfRead) {
        IsSelfRead = isSelfRead;
    }

    public String getIsSelfRead() {
        return IsSelfRead;
    }

    public void setSender(String sender) {
        Sender = sender;
    }

    public String getSender() {
        return Sender;
    }

    public String getStageName() {
        return StageName;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    /**
     * Replaces the list reference with the one passed in; a null argument makes getAttachment
     * return null afterwards.
     */
    public void setAttachment(ArrayList<Attachment> attachment) {
        Attachment = attachment;
    }
}
