/*
 * Gson type token for Collection<Notification>, letting the messages sync task turn a JSON array
 * into notifications.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.Notification;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class NotificationTypeToken extends TypeToken<Collection<Notification>> {

    final MessagesFragment.MessagesInitialSyncTask task;
    
    NotificationTypeToken( MessagesFragment.MessagesInitialSyncTask messagesinitialsynctask ) {
    	
        task = messagesinitialsynctask;
        
    }
}
