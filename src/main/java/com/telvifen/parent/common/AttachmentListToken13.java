/*
 * Gson type token for a collection of Attachment; it holds the ParentDatabaseHelper it was built
 * with.
 */
package com.telvifen.parent.common;

import com.telvifen.parent.model.Attachment;

import java.util.Collection;

class AttachmentListToken13 extends com.google.gson.reflect.TypeToken<Collection<Attachment>> {
    final ParentDatabaseHelper owner;

    AttachmentListToken13(ParentDatabaseHelper owner) {
        this.owner = owner;
    }
}
