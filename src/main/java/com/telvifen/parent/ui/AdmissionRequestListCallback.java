/*
 * Gson type token describing a collection of AdmissionRequest, so parsing keeps the element type
 * despite erasure; it also holds the creating CachedRequestLoadTask.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.AdmissionRequest;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class AdmissionRequestListCallback extends TypeToken<Collection<AdmissionRequest>> {

    final AdmissionRequestFragment3.CachedRequestLoadTask owner;

    AdmissionRequestListCallback(AdmissionRequestFragment3.CachedRequestLoadTask owner) {

        super();

        this.owner = owner;
    }
}
