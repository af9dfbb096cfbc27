/*
 * Captures the generic type Collection<TransportResultDrop> for Gson and keeps the
 * ParentDatabaseHelper passed in.
 */
package com.telvifen.parent.common;

import com.telvifen.parent.model.TransportResultDrop;

import java.util.Collection;

class TransportDropListToken extends com.google.gson.reflect.TypeToken<Collection<TransportResultDrop>> {
    final ParentDatabaseHelper owner;

    TransportDropListToken(ParentDatabaseHelper owner) {
        this.owner = owner;
    }
}
