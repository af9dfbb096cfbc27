/*
 * Gson type token for a collection of EventCalendar, keeping the element type past erasure; holds
 * its EventLoadTask.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.EventCalendar;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class EventCalendarListCallback extends TypeToken<Collection<EventCalendar>> {

    final EventFragment.EventLoadTask owner;

    EventCalendarListCallback(EventFragment.EventLoadTask owner) {

        super();

        this.owner = owner;
    }
}
