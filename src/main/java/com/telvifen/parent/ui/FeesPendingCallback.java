/*
 * Captures the type Collection<FeesPending> through a TypeToken subclass, so Gson can read a JSON
 * array into that collection type.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.FeesPending;

import java.util.Collection;

class FeesPendingCallback extends com.google.gson.reflect.TypeToken<Collection<FeesPending>> {
    final FeesFragment.FeesPendingFetchTask owner;

    FeesPendingCallback(FeesFragment.FeesPendingFetchTask owner) {
        this.owner = owner;
    }
}
