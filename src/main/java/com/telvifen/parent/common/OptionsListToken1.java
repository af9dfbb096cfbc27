/*
 * Captures the generic type Collection<Options> for Gson and keeps the ParentDatabaseHelper passed
 * in.
 */
package com.telvifen.parent.common;

import com.telvifen.parent.model.Options;

import java.util.Collection;

class OptionsListToken1 extends com.google.gson.reflect.TypeToken<Collection<Options>> {
    final ParentDatabaseHelper owner;

    OptionsListToken1(ParentDatabaseHelper owner) {
        this.owner = owner;
    }
}
