/*
 * Holds one notification record as plain strings plus a list of attachments, with a getter and
 * setter for each field. Every string field starts as an empty string, so an unset value reads as
 * "" rather than null, and the attachment list starts empty. No method validates, trims or
 * converts its input, so dates and flags come back exactly as they were given.
 */
package com.telvifen.parent.model;

import java.util.ArrayList;

public class Notification {

    /**
     * The two ids are independent strings; setting one does not change the other.
     */
    private String NotificationId = "";
    private String NotificationDetailId = "";
    private String NotificationType = "";

    private String Notification = "";
    private String NotificationDate = "";

    private String Sender = "";
    private String TeacherName = "";
    private String StageName = "";
    private String ClassName = "";
    private String SectionName = "";

    /**
     * Attendance date and type are only stored; nothing here ties them to NotificationDate or
     * NotificationType.
     */
    private String AttendenceDate = "";
    private String AttendenceType = "";

    /**
     * Starts as an empty list so the result of getAttachment can be iterated before any setter
     * runs.
     */
    private ArrayList<Attachment> Attachment = new ArrayList<>();

    /**
     * A separate string that is not derived from, or kept in step with, the Attachment list.
     */
    private String AttachmentPath = "";
    /**
     * Flags are kept as text and no method turns them into booleans, so callers compare the
     * strings themselves.
     */
    private String IsFavourite = "";
    private String IsRead = "";
    private String Day = "";
    private String IsSelfRead = "";

    /**
     * Returns the same list object the field holds, so adding to or clearing the result changes
     * this notification.
     */
    public ArrayList<com.telvifen.parent.model.Attachment> getAttachment() {
        return Attachment;
    }

    public void setAttendenceDate(String attendenceDate) {
        this.AttendenceDate = attendenceDate;
    }

    public String getAttendenceDate() {
        return AttendenceDate;
    }

    public void setClassName(String className) {
        this.ClassName = className;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setIsFavourite(String isFavourite) {
        this.IsFavourite = isFavourite;
    }

    public String getIsFavourite() {
        return IsFavourite;
    }

    public String getIsRead() {
        return IsRead;
    }

    public void setNotification(String notification) {
        this.Notification = notification;
    }

    public String getNotification() {
        return Notification;
    }

    public void setNotificationDetailId(String notificationDetailId) {
        this.NotificationDetailId = notificationDetailId;
    }

    public void setNotificationId(String notificationId) {
        this.NotificationId = notificationId;
    }

    public String getNotificationId() {
        return NotificationId;
    }

    public String getNotificationType() {
        return NotificationType;
    }

    public void setSender(String sender) {
        this.Sender = sender;
    }

    public String getSender() {
        return Sender;
    }

    public void setTeacherName(String teacherName) {
        this.TeacherName = teacherName;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    /**
     * Replaces the list reference rather than copying its entries; passing null stores null, and
     * getAttachment then returns null instead of an empty list.
     */
    public void setAttachment(ArrayList<com.telvifen.parent.model.Attachment> attachment) {
        Attachment = attachment;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public void setAttendenceType(String attendenceType) {
        AttendenceType = attendenceType;
    }

    public String getAttendenceType() {
        return AttendenceType;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getDay() {
        return Day;
    }

    /**
     * IsRead and IsSelfRead are set separately; neither setter updates the other.
     */
    public void setIsRead(String isRead) {
        IsRead = isRead;
    }

    public void setIsSelfRead(String isSelfRead) {
        IsSelfRead = isSelfRead;
    }

    public String getIsSelfRead() {
        return IsSelfRead;
    }

    public void setNotificationDate(String notificationDate) {
        NotificationDate = notificationDate;
    }

    public String getNotificationDate() {
        return NotificationDate;
    }

    public String getNotificationDetailId() {
        return NotificationDetailId;
    }

    public void setNotificationType(String notificationType) {
        NotificationType = notificationType;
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

    public String getStageName() {
        return StageName;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }
}
