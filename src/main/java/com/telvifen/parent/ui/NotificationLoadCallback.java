package com.telvifen.parent.ui;

import com.telvifen.parent.model.Notification;

import java.util.Collection;

import c.c.c.c.a_2;

/**
 * Typed on a collection of Notification; keeps the sync task that created it.
 */
class NotificationLoadCallback extends a_2<Collection<Notification>> {
    final NotificationFragment2.NotificationSyncTask owner;

    NotificationLoadCallback(NotificationFragment2.NotificationSyncTask syncView) {
        this.owner = syncView;
    }
}
