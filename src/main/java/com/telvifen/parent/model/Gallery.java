/*
 * Holds one gallery post: id, description, date, sender, favourite flag, an attachment path and a
 * list of Attachment objects, kept as private strings with getters and setters.
 */
package com.telvifen.parent.model;

import java.util.ArrayList;

public class Gallery {

    private String GalleryId = "";
    private String Description = "";
    private String GalleryDate = "";
    private String Sender = "";

    private String IsFavourite = "";

    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDescription() {
        return Description;
    }

    public void setGalleryId(String galleryId) {
        GalleryId = galleryId;
    }

    public String getGalleryId() {
        return GalleryId;
    }

    public void setSender(String sender) {
        Sender = sender;
    }

    public String getSender() {
        return Sender;
    }

    public void setAttachment(ArrayList<Attachment> attachment) {
        Attachment = attachment;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public void setGalleryDate(String galleryDate) {
        GalleryDate = galleryDate;
    }

    public String getGalleryDate() {
        return GalleryDate;
    }

    public void setIsFavourite(String isFavourite) {
        IsFavourite = isFavourite;
    }

    public String getIsFavourite() {
        return IsFavourite;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }

    /**
     * Starts as an empty list; getAttachment returns this same object and setAttachment replaces
     * it by reference, so edits made through either show up in the gallery item.
     */
    private ArrayList<Attachment> Attachment = new ArrayList<>();
    private String AttachmentPath = "";
    /**
     * AttachmentName and Section have no accessors here; Section starts at 0.
     */
    private String AttachmentName = "";

    private int Section=0;
}
