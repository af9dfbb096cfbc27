/*
 * Models one event as private strings covering its date range, title, description, type, audience
 * flags, sender and added time, plus a list of Attachment objects. Every string starts empty, so
 * unlike the assignment and achievement models no getter here returns null on a fresh object.
 * ForStudent and ForTeacher are independent strings, and nothing here checks their values or how
 * they combine. The attachment list is exposed and replaced by reference, so changes made by
 * callers reach the event directly.
 */
package com.telvifen.parent.model;

import java.util.ArrayList;

public class Event
{
    private String EventId = "";
    /**
     * Start and end dates are unparsed strings; nothing checks that the end date follows the start
     * date, so a one-day event may carry equal values or an empty end.
     */
    private String EventStartDate = "";
    private String EventEndDate = "";
    private String Event = "";
    private String EventDescription = "";
    private String EventType = "";
    /**
     * Kept as strings rather than booleans, so callers must compare the text themselves.
     */
    private String ForStudent = "";
    private String ForTeacher = "";
    private String Sender = "";
    private String AddedOn = "";
    /**
     * Starts as an empty list; setAttachment replaces the reference as given, so passing null
     * leaves getAttachment returning null.
     */
    private ArrayList<Attachment> Attachment = new ArrayList<>();
    private String AttachmentPath = "";
    private String IsFavourite = "";

    public void setAttachment(ArrayList<Attachment> attachment) {
        Attachment = attachment;
    }

    /**
     * Returns the list itself, so adding to the returned list adds to this event.
     */
    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public String getEvent() {
        return Event;
    }

    public String getEventDescription() {
        return EventDescription;
    }

    public String getEventEndDate() {
        return EventEndDate;
    }

    public String getEventId() {
        return EventId;
    }

    public String getEventStartDate() {
        return EventStartDate;
    }

    public String getEventType() {
        return EventType;
    }

    public String getForStudent() {
        return ForStudent;
    }

    public String getForTeacher() {
        return ForTeacher;
    }

    public String getIsFavourite() {
        return IsFavourite;
    }

    public String getSender() {
        return Sender;
    }

    public String getAddedOn() {
        return AddedOn;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }

    public void setEvent(String event) {
        Event = event;
    }

    public void setEventDescription(String eventDescription) {
        EventDescription = eventDescription;
    }

    public void setEventEndDate(String eventEndDate) {
        EventEndDate = eventEndDate;
    }

    public void setEventId(String eventId) {
        EventId = eventId;
    }

    public void setEventStartDate(String eventStartDate) {
        EventStartDate = eventStartDate;
    }

    public void setEventType(String eventType) {
        EventType = eventType;
    }

    public void setForStudent(String forStudent) {
        ForStudent = forStudent;
    }

    public void setForTeacher(String forTeacher) {
        ForTeacher = forTeacher;
    }

    public void setIsFavourite(String isFavourite) {
        IsFavourite = isFavourite;
    }

    public void setSender(String sender) {
        Sender = sender;
    }

    public void setAddedOn(String addedOn) {
        AddedOn = addedOn;
    }
}
