/*
 * Holds one entry linking a favourite id to a notification: notification id and detail id, type,
 * text, date, module id and a day label, all private strings starting empty with a getter and
 * setter each.
 */
package com.telvifen.parent.model;

public class MyBox {
    private String FavouriteId = "";


    public String getDay() {
        return Day;
    }

    public String getFavouriteId() {
        return FavouriteId;
    }

    public String getModuleId() {
        return ModuleId;
    }

    public String getNotification() {
        return Notification;
    }

    public String getNotificationDate() {
        return NotificationDate;
    }

    public String getNotificationDetailId() {
        return NotificationDetailId;
    }

    public String getNotificationId() {
        return NotificationId;
    }

    public String getNotificationType() {
        return NotificationType;
    }

    public void setDay(String day) {
        Day = day;
    }

    public void setFavouriteId(String favouriteId) {
        FavouriteId = favouriteId;
    }

    public void setModuleId(String moduleId) {
        ModuleId = moduleId;
    }

    public void setNotification(String notification) {
        Notification = notification;
    }

    public void setNotificationDate(String notificationDate) {
        NotificationDate = notificationDate;
    }

    public void setNotificationDetailId(String notificationDetailId) {
        NotificationDetailId = notificationDetailId;
    }

    public void setNotificationId(String notificationId) {
        NotificationId = notificationId;
    }

    public void setNotificationType(String notificationType) {
        NotificationType = notificationType;
    }

    /**
     * Ids are kept as strings, so comparing entries by id is string equality, and sorting by them
     * is not numeric: "10" sorts before "9".
     */
    private String NotificationId = "";
    private String NotificationDetailId = "";
    private String NotificationType = "";
    private String Notification = "";
    private String NotificationDate = "";
    private String ModuleId = "";
    /**
     * Day starts empty here, so getDay returns null only if setDay was given null.
     */
    private String Day = "";

}
