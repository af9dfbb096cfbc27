/*
 * Holds one gallery attachment record: the post's numeric id, date and description, plus the
 * attachment's id, name and path and a self-read flag, each with a getter and setter.
 */
package com.telvifen.parent.model;

public class GalleryPhoto {
    /**
     * GalleryId is an int starting at 0, unlike the string ids elsewhere in this package, so code
     * comparing it with a string id has to convert one side.
     */
    private int GalleryId = 0;
    private String GalleryDate = "";
    private String Description = "";
    private String AttachmentId = "";
    private String Attachment = "";
    private String AttachmentPath = "";
    /**
     * IsSelfRead is a string flag, not a boolean, so what it means depends on the text stored.
     */
    private String IsSelfRead = "";

    public void setGalleryId(int galleryId) {
        GalleryId = galleryId;
    }

    public String getAttachmentId() {
        return AttachmentId;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public String getDescription() {
        return Description;
    }

    public String getGalleryDate() {
        return GalleryDate;
    }

    public int getGalleryId() {
        return GalleryId;
    }

    public String getIsSelfRead() {
        return IsSelfRead;
    }

    public String getAttachment() {
        return Attachment;
    }

    public void setAttachmentId(String attachmentId) {
        AttachmentId = attachmentId;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setGalleryDate(String galleryDate) {
        GalleryDate = galleryDate;
    }

    public void setIsSelfRead(String isSelfRead) {
        IsSelfRead = isSelfRead;
    }

    public void setAttachment(String attachment) {
        Attachment = attachment;
    }
}
