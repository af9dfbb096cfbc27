/*
 * Gson type token for a Collection of FeesPaid that also keeps a reference to the fetch task that
 * created it.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.FeesPaid;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class FeesPaidTypeToken extends TypeToken<Collection<FeesPaid>> {
    final FeesFragment.FeesPaidFetchTask owner;

    FeesPaidTypeToken(FeesFragment.FeesPaidFetchTask task) {
        owner = task;
    }
}
