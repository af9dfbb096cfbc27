/*
 * Subclassing TypeToken with fixed type arguments lets Gson read the full Collection<DocumentType>
 * type at runtime, and the instance also keeps the LoadDocumentTypesTask passed to its
 * constructor.
 */
package com.telvifen.parent;

import com.telvifen.parent.model.DocumentType;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

// Captures the generic collection type for JSON deserialization.
class DocumentTypeCallback
    extends TypeToken<Collection<DocumentType>>
{

    final NewDocumentActivity.LoadDocumentTypesTask callback;

    DocumentTypeCallback(NewDocumentActivity.LoadDocumentTypesTask callback) {
        super();
        this.callback = callback;
    }

}
