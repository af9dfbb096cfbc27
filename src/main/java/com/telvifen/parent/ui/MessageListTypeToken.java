/*
 * Gson type token whose getType() returns Collection<MessageToSchool>, a generic type a class
 * literal cannot express, for reading message lists.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.MessageToSchool;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class MessageListTypeToken extends TypeToken<Collection<MessageToSchool>> {
    final MessageToSchoolFragment.LoadMessagesTask owner;
    MessageListTypeToken(MessageToSchoolFragment.LoadMessagesTask task){
        owner = task;
    }
}
