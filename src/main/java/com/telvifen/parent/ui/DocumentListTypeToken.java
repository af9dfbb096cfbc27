/*
 * Gson type token for a Collection of Document, keeping the DocumentsFragment.DocumentLoadTask it
 * was built with.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.Document;

import java.util.Collection;

class DocumentListTypeToken extends com.google.gson.reflect.TypeToken<Collection<Document>> {
    final DocumentsFragment.DocumentLoadTask owner;

    DocumentListTypeToken(DocumentsFragment.DocumentLoadTask owner) {
        this.owner = owner;
    }
}
