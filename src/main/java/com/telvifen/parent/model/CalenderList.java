package com.telvifen.parent.model;

/**
 * One row of the calendar's day list: the kind of item ("Homework", "Assignment",
 * "Exam Schedule" or "Event"), its title and the ids that open its detail.
 */
public class CalenderList {

    private String type = "";
    private String detail = "";
    private String notificationId = "";
    private String id = "";

    public CalenderList(String type, String detail, String notificationId, String id) {
        this.type = type;
        this.detail = detail;
        this.notificationId = notificationId;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getDetail() {
        return detail;
    }

    public String getId() {
        return id;
    }
}
