/*
 * Gson type token for Collection<Attachment>; each instance stores the ParentDatabaseHelper given
 * to its constructor.
 */
package com.telvifen.parent.common;

import com.telvifen.parent.model.Attachment;

import java.util.Collection;

class AttachmentListToken6 extends com.google.gson.reflect.TypeToken<Collection<Attachment>> {
    final ParentDatabaseHelper owner;

    AttachmentListToken6(ParentDatabaseHelper owner) {
        this.owner = owner;
    }
}
