/*
 * Gson TypeToken subclass that captures Collection<MessageToSchool> in its superclass declaration,
 * so Gson can read a message list despite generic erasure.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.MessageToSchool;

import java.util.Collection;

class MessageListCallback extends com.google.gson.reflect.TypeToken<Collection<MessageToSchool>>
{

    final MessageToSchoolFragment.RefreshMessagesTask callback;

    MessageListCallback(MessageToSchoolFragment.RefreshMessagesTask refreshmessagestask)
    {
        callback = refreshmessagestask;
    }
}
