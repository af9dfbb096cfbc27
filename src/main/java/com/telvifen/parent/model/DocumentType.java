/*
 * Pairs a document type id with its label; both are private, start empty and have getters only, so
 * values reach them only through means outside these methods.
 */
package com.telvifen.parent.model;

public class DocumentType
{
    private String DocumentTypeId = "";
    private String DocumentType = "";

    public String getDocumentType()
    {
        return DocumentType;
    }

    public String getDocumentTypeId()
    {
        return DocumentTypeId;
    }
}
