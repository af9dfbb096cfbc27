/*
 * Pairs an attachment's name with its type; both are fixed by the constructor, and there are no
 * setters.
 */
package com.telvifen.parent.model;

public class Attachment
{
    /**
     * Package-private with no setters, so after construction only code in this package can change
     * these values.
     */
    String AttachmentName = "";
    String AttachmentType = "";

    public Attachment(String attachmentName, String attachmentType)
    {
        AttachmentName = attachmentName;
        AttachmentType = attachmentType;
    }

    public String getAttachmentName()
    {
        return AttachmentName;
    }

    public String getAttachmentType()
    {
        return AttachmentType;
    }
}
