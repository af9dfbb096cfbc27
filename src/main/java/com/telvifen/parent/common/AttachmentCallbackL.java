/*
 * Gson TypeToken subclass that captures Collection<Attachment>, letting getType() keep the element
 * type for parsing; it stores the supplied database helper.
 */
package com.telvifen.parent.common;

import com.telvifen.parent.model.Attachment;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class AttachmentCallbackL extends TypeToken<Collection<Attachment>> {

    final ParentDatabaseHelper parentDatabaseHelper;
    AttachmentCallbackL(ParentDatabaseHelper parentDatabaseHelper) {
        this.parentDatabaseHelper = parentDatabaseHelper;
    }

}
