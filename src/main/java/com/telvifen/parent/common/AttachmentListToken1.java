/*
 * Captures the generic type Collection<Attachment> for Gson and keeps the ParentDatabaseHelper
 * passed in.
 */
package com.telvifen.parent.common;

import com.telvifen.parent.model.Attachment;

import java.util.Collection;

class AttachmentListToken1 extends com.google.gson.reflect.TypeToken<Collection<Attachment>> {
    final ParentDatabaseHelper owner;

    AttachmentListToken1(ParentDatabaseHelper owner) {
        this.owner = owner;
    }
}
