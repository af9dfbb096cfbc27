/*
 * Captures Collection<Notification> as a runtime Type for Gson, and holds the
 * NotificationRefreshTask given at construction.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.Notification;

import java.util.Collection;

class NotificationListTypeToken extends com.google.gson.reflect.TypeToken<Collection<Notification>> {
    final NotificationFragment2.NotificationRefreshTask parentTask;

    NotificationListTypeToken(NotificationFragment2.NotificationRefreshTask parentTask) {
        this.parentTask = parentTask;
    }
}
