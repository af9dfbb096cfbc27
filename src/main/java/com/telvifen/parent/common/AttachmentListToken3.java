/*
 * Captures Collection<Attachment> as a Gson type token and keeps the ParentDatabaseHelper passed
 * to it.
 */
package com.telvifen.parent.common;

import com.telvifen.parent.model.Attachment;

import java.util.Collection;

class AttachmentListToken3 extends com.google.gson.reflect.TypeToken<Collection<Attachment>> {
    final ParentDatabaseHelper owner;

    AttachmentListToken3(ParentDatabaseHelper owner) {
        this.owner = owner;
    }
}
