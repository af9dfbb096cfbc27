/*
 * Gson TypeToken for Collection<Consent> that holds a reference to its
 * ConsentFragment.FetchConsentTask.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.Consent;

import java.util.Collection;

class ConsentListType extends com.google.gson.reflect.TypeToken<Collection<Consent>> {
    final ConsentFragment.FetchConsentTask owner;
    ConsentListType(ConsentFragment.FetchConsentTask owner){
        this.owner = owner;
    }

}
