/*
 * Holds one message to the school and its reply: query id, date, subject, description, who it is
 * for, a type, a token, board, parent and student ids, a self-read flag, an attachment path and a
 * list of Attachment objects, plus the reply's sender, time, subject, description and its own
 * attachment list.
 */
package com.telvifen.parent.model;

import java.util.ArrayList;

public class MessageToSchool {
    /**
     * Every field starts as an empty string or an empty list, so no getter returns null unless a
     * setter was given null.
     */
    private String ParentQueryId = "";
    private String Date = "";

    /**
     * Replaces the reply's attachment list by reference; the list passed in is stored, not copied,
     * so later changes to it by the caller show here.
     */
    public void setRepliedAttachment(ArrayList<Attachment> repliedAttachment) {
        RepliedAttachment = repliedAttachment;
    }



    public void setDate(String date) {
        Date = date;
    }

    public String getDate() {
        return Date;
    }

    public String getDescription() {
        return Description;
    }

    public void setMessageFor(String messageFor) {
        MessageFor = messageFor;
    }

    public String getMessageFor() {
        return MessageFor;
    }

    public void setParentQueryId(String parentQueryId) {
        ParentQueryId = parentQueryId;
    }

    public String getParentQueryId() {
        return ParentQueryId;
    }

    public void setRepliedDescription(String repliedDescription) {
        RepliedDescription = repliedDescription;
    }

    public String getRepliedBy() {
        return RepliedBy;
    }

    public void setRepliedSubject(String repliedSubject) {
        RepliedSubject = repliedSubject;
    }

    public String getRepliedOn() {
        return RepliedOn;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getSubject() {
        return Subject;
    }

    public String getToken() {
        return Token;
    }

    public String getType() {
        return Type;
    }

    private String MessageFor = "";
    private String Description = "";
    private String Subject = "";


    /**
     * The four reply fields are set independently; nothing here keeps them consistent, so one may
     * be filled while another stays empty.
     */
    private String RepliedBy = "";
    private String RepliedOn = "";
    private String RepliedSubject = "";
    private String RepliedDescription = "";

    public void setAttachment(ArrayList<Attachment> attachment) {
        Attachment = attachment;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public String getBoardId() {
        return BoardId;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setIsSelfRead(String isSelfRead) {
        IsSelfRead = isSelfRead;
    }

    public String getIsSelfRead() {
        return IsSelfRead;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setRepliedBy(String repliedBy) {
        RepliedBy = repliedBy;
    }

    public ArrayList<Attachment> getRepliedAttachment() {
        return RepliedAttachment;
    }

    public void setRepliedOn(String repliedOn) {
        RepliedOn = repliedOn;
    }

    public String getRepliedDescription() {
        return RepliedDescription;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getRepliedSubject() {
        return RepliedSubject;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }

    public void setBoardId(String boardId) {
        BoardId = boardId;
    }

    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    /**
     * Two separate lists: Attachment for the message and RepliedAttachment for the reply; each
     * getter returns its own list object, so adding to one does not affect the other unless both
     * setters were given the same list.
     */
    private ArrayList<Attachment> Attachment=new ArrayList<Attachment>();

    private ArrayList<Attachment> RepliedAttachment=new ArrayList<Attachment>();
    private String AttachmentPath = "";
    /**
     * Token is stored and returned as given, with no validation or formatting.
     */
    private String Token = "";
    private String Type = "";
    private String IsSelfRead = "";
    private String BoardId = "";
    private String ParentId = "";
    private String StudentId = "";




}
