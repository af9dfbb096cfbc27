/*
 * Models a student document record as package-private strings for ids, type, description,
 * attachment and added time, with a getter and setter for each. Attachment here is a single
 * String, not the list of Attachment objects that other models use, so it holds one value per
 * document. All fields start empty, so getters return "" until set.
 */
package com.telvifen.parent.model;

public class Document
{
    String StudentDocumentId = "";
    String DocumentTypeId = "";
    String DocumentType = "";
    String Description = "";
    /**
     * A plain String, unlike the ArrayList<Attachment> fields elsewhere in this package; only one
     * value fits.
     */
    String Attachment = "";
    String AddedOn = "";

    public String getAddedOn()
    {
        return AddedOn;
    }

    public String getAttachment()
    {
        return Attachment;
    }

    public String getDescription()
    {
        return Description;
    }

    public String getDocumentType()
    {
        return DocumentType;
    }

    public String getDocumentTypeId()
    {
        return DocumentTypeId;
    }

    public String getStudentDocumentId()
    {
        return StudentDocumentId;
    }

    public void setAddedOn(String addedOn)
    {
        AddedOn = addedOn;
    }

    public void setAttachment(String attachment)
    {
        Attachment = attachment;
    }

    public void setDescription(String description)
    {
        Description = description;
    }

    public void setDocumentType(String documentType)
    {
        DocumentType = documentType;
    }

    public void setDocumentTypeId(String documentTypeId)
    {
        DocumentTypeId = documentTypeId;
    }

    public void setStudentDocumentId(String studentDocumentId)
    {
        StudentDocumentId = studentDocumentId;
    }

}
