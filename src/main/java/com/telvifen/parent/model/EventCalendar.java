/*
 * Holds one calendar event as plain strings (an id, a name, a type, a start date and two audience
 * fields), each read and written through a getter and setter pair with no checks.
 */
package com.telvifen.parent.model;

public class EventCalendar {
    /**
     * Every string field starts as an empty string, so a getter returns "" rather than null until
     * its setter runs; a setter passed null does store null.
     */
    private String EventId = "";

    public String getEvent() {
        return Event;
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

    public void setEvent(String event) {
        Event = event;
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

    private String EventStartDate = "";

    public String getForStudent() {
        return ForStudent;
    }

    public String getForTeacher() {
        return ForTeacher;
    }

    public void setForStudent(String forStudent) {
        ForStudent = forStudent;
    }

    public void setForTeacher(String forTeacher) {
        ForTeacher = forTeacher;
    }

    private String Event = "";
    private String EventType = "";
    private String ForStudent = "";
    private String ForTeacher = "";

}
