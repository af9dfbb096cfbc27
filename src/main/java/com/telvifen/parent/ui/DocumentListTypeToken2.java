/*
 * Captures the generic type Collection<Document> so Gson can turn a JSON array into documents, and
 * keeps a reference to the refresh task that creates it.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.Document;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class DocumentListTypeToken2 extends TypeToken<Collection<Document>> {
    final DocumentsFragment.DocumentRefreshTask owner;

    DocumentListTypeToken2(DocumentsFragment.DocumentRefreshTask owner) {
        this.owner = owner;
    }
}
