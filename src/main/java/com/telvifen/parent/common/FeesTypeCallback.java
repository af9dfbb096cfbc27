/*
 * Gson TypeToken subclass that captures Collection<FeesTypeandAmount>, so getType() keeps the
 * element type for parsing; it stores the given database helper.
 */
package com.telvifen.parent.common;

import com.telvifen.parent.model.FeesTypeandAmount;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class FeesTypeCallback extends TypeToken<Collection<FeesTypeandAmount>> {

    final ParentDatabaseHelper parentDatabaseHelper;
    FeesTypeCallback(ParentDatabaseHelper parentDatabaseHelper) {
        this.parentDatabaseHelper = parentDatabaseHelper;
    }
}
