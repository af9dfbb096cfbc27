/*
 * Gson TypeToken subclass capturing Collection<Options>, so getType() keeps the element type for
 * parsing; it holds the given database helper.
 */
package com.telvifen.parent.common;

import com.telvifen.parent.model.Options;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class OptionsCallback extends TypeToken<Collection<Options>> {

    final ParentDatabaseHelper parentDatabaseHelper;
    OptionsCallback(ParentDatabaseHelper parentDatabaseHelper) {
        this.parentDatabaseHelper = parentDatabaseHelper;
    }
}
