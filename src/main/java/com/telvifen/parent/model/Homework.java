/*
 * Holds one homework item: id, date, text, subject, stage, class and section names, when it was
 * added, a day label, sender, favourite and self-read flags, an attachment path and a list of
 * Attachment objects. All values are strings stored as given, read and written through getters and
 * setters without checks.
 */
package com.telvifen.parent.model;

import java.util.ArrayList;

public class Homework{

    private String HomeworkId = "";
    private String HomeworkDate = "";
    /**
     * A field named Homework in class Homework is legal; an unqualified Homework in an expression
     * such as setHomework's assignment means the field.
     */
    private String Homework = "";
    private String SubjectName = "";

    private String AddedOn = "";
    private String StageName = "";
    private String ClassName = "";
    private String SectionName = "";

    public String getAddedOn() {
        return AddedOn;
    }

    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setHomework(String homework) {
        Homework = homework;
    }

    public void setHomeworkDate(String homeworkDate) {
        HomeworkDate = homeworkDate;
    }

    public void setHomeworkId(String homeworkId) {
        HomeworkId = homeworkId;
    }

    public String getHomeworkId() {
        return HomeworkId;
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

    public String getSubjectName() {
        return SubjectName;
    }

    public void setAddedOn(String addedOn) {
        AddedOn = addedOn;
    }

    public void setAttachment(ArrayList<Attachment> attachment) {
        Attachment = attachment;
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

    public String getHomework() {
        return Homework;
    }

    public String getHomeworkDate() {
        return HomeworkDate;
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

    /**
     * IsSelfRead and Day below have no initializer, so their getters return null, not an empty
     * string, until set.
     */
    private String IsSelfRead;

    private String Day;

    private String Sender = "";

    /**
     * Starts as an empty list; getAttachment returns this same object and setAttachment replaces
     * it by reference, so passing null makes later getAttachment calls return null.
     */
    private ArrayList<Attachment> Attachment = new ArrayList<Attachment>();

    private String AttachmentPath = "";

    /**
     * IsFavourite starts empty and is stored as text, so callers compare strings rather than
     * booleans.
     */
    private String IsFavourite = "";

}
