package com.telvifen.parent.ui;

import com.telvifen.parent.model.Notification;

import java.util.Collection;

import com.google.gson.reflect.TypeToken;

class NotificationLoadCallback extends TypeToken<Collection<Notification>> {
    /**
     * Ties the token to its sync task; it has no part in the captured type.
     */
    final NotificationFragment2.NotificationSyncTask owner;

    NotificationLoadCallback(NotificationFragment2.NotificationSyncTask syncView) {
        this.owner = syncView;
    }
}
