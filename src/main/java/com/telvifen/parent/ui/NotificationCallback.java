/*
 * A Gson TypeToken for Collection<Notification> that also holds the
 * MessagesFragment.MessagesRefreshTask that created it.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.Notification;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class NotificationCallback extends TypeToken<Collection<Notification>> {
    final MessagesFragment.MessagesRefreshTask owner;

    NotificationCallback(MessagesFragment.MessagesRefreshTask owner) {
        // The subclass is what keeps the generic element type available to Gson at run time.
        super();
        this.owner = owner;
    }
}
