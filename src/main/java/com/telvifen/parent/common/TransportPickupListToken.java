/*
 * Captures the generic type Collection<TransportResultPickup> for Gson; each instance keeps the
 * ParentDatabaseHelper passed in.
 */
package com.telvifen.parent.common;

import com.telvifen.parent.model.TransportResultPickup;

import java.util.Collection;

class TransportPickupListToken extends com.google.gson.reflect.TypeToken<Collection<TransportResultPickup>> {
    final ParentDatabaseHelper owner;

    TransportPickupListToken(ParentDatabaseHelper owner) {
        this.owner = owner;
    }
}
