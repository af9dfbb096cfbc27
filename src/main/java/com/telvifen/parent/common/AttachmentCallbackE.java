/*
 * Gson TypeToken subclass that captures Collection<Attachment>, letting getType() carry the
 * element type for parsing; it holds the given database helper.
 */
package com.telvifen.parent.common;

import com.telvifen.parent.model.Attachment;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class AttachmentCallbackE extends TypeToken<Collection<Attachment>> {

    final ParentDatabaseHelper parentDatabaseHelper;
    AttachmentCallbackE(ParentDatabaseHelper parentDatabaseHelper) {
        this.parentDatabaseHelper = parentDatabaseHelper;
    }

}
