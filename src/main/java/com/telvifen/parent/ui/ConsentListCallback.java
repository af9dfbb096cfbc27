/*
 * Gson type token for a collection of Consent, keeping the element type past erasure; holds its
 * SyncConsentTask.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.Consent;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class ConsentListCallback extends TypeToken<Collection<Consent>> {

    final ConsentFragment.SyncConsentTask owner;

    ConsentListCallback(ConsentFragment.SyncConsentTask owner) {

        super();

        this.owner = owner;
    }
}
