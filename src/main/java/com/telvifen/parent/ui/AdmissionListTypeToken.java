/*
 * Subclassing TypeToken with a fixed type argument lets Gson get the full
 * Collection<AdmissionRequest> type from getType(), which erasure would otherwise hide; the
 * constructor also keeps the refresh task that created it.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.ui.AdmissionRequestFragment3.RequestRefreshTask;
import com.google.gson.reflect.TypeToken;

import com.telvifen.parent.model.AdmissionRequest;

import java.util.Collection;

// Type token describing a collection of admission requests.
class AdmissionListTypeToken extends TypeToken<Collection<AdmissionRequest>> {
    final RequestRefreshTask owner;

    AdmissionListTypeToken(RequestRefreshTask task) {
        // The TypeToken constructor reads the generic superclass of this subclass, so the captured
        // type comes from the extends clause.
        super();
        owner = task;
    }
}
