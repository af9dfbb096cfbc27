/*
 * Captures the generic type Collection<Attachment> for Gson and keeps the ParentDatabaseHelper it
 * was given.
 */
package com.telvifen.parent.common;

import com.telvifen.parent.model.Attachment;

import java.util.Collection;

class AttachmentListToken10 extends com.google.gson.reflect.TypeToken<Collection<Attachment>> {
    final ParentDatabaseHelper owner;

    AttachmentListToken10(ParentDatabaseHelper owner) {
        this.owner = owner;
    }
}
