/*
 * Gson TypeToken subclass that captures Collection<Achiever>, so getType() keeps the element type
 * for parsing; it stores the given database helper.
 */
package com.telvifen.parent.common;

import com.telvifen.parent.model.Achiever;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class AchieverCallback extends TypeToken<Collection<Achiever>> {

    final ParentDatabaseHelper parentDatabaseHelper;
    AchieverCallback(ParentDatabaseHelper parentDatabaseHelper) {
        this.parentDatabaseHelper = parentDatabaseHelper;
    }

}
