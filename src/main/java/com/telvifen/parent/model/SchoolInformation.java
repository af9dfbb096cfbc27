/*
 * Holds one item of school information: a title, description, attachment name and type, an id and
 * a sort order. Unlike the other models alongside it, its fields have no initializer, so each
 * reads as null until its setter runs.
 */
package com.telvifen.parent.model;

public class SchoolInformation {

    private String AttachmentName;
    private String AttachmentType;
    private String Description;
    private String SchoolInformationId;
    /**
     * SortOrder is text, so ordering by it as a string puts "10" before "9"; it must be parsed to
     * sort numerically.
     */
    private String SortOrder;
    private String Title;

    public String getAttachmentName() {
        return AttachmentName;
    }

    public String getAttachmentType() {
        return AttachmentType;
    }

    public String getDescription() {
        return Description;
    }

    public String getSchoolInformationId() {
        return SchoolInformationId;
    }

    public String getSortOrder() {
        return SortOrder;
    }

    public String getTitle() {
        return Title;
    }

    public void setAttachmentName(String attachmentName) {
        AttachmentName = attachmentName;
    }

    public void setAttachmentType(String attachmentType) {
        AttachmentType = attachmentType;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setSchoolInformationId(String schoolInformationId) {
        SchoolInformationId = schoolInformationId;
    }

    public void setSortOrder(String sortOrder) {
        SortOrder = sortOrder;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
