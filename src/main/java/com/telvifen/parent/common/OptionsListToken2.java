/*
 * Gson type token for Collection<Options>; each instance stores the ParentDatabaseHelper given to
 * its constructor.
 */
package com.telvifen.parent.common;

import com.telvifen.parent.model.Options;

import java.util.Collection;

class OptionsListToken2 extends com.google.gson.reflect.TypeToken<Collection<Options>> {
    final ParentDatabaseHelper owner;

    OptionsListToken2(ParentDatabaseHelper owner) {
        this.owner = owner;
    }
}
