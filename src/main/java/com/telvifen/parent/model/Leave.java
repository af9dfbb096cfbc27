/*
 * Holds one leave request: id, from and to dates, reason, status, when it was added, a remark,
 * class and section names, who approved or rejected it and when, a day label, self-read and
 * favourite flags, an attachment path and a list of Attachment objects. Every value is a string
 * stored as given; the class checks no date order and no status value.
 */
package com.telvifen.parent.model;

import java.util.ArrayList;

public class Leave {

    private String LeaveId = "";
    private String LeaveFromDate = "";
    private String LeaveToDate = "";
    private String LeaveReason = "";
    /**
     * LeaveStatus is free text; this class defines no set of allowed values, so any string,
     * including null, can be stored.
     */
    private String LeaveStatus = "";

    private String AddedOn = "";
    private String Remark = "";

    private String ClassName = "";
    private String SectionName = "";


    public String getAddedOn() {
        return AddedOn;
    }

    public String getApprovedRejectedBy() {
        return ApprovedRejectedBy;
    }

    public String getApprovedRejectedOn() {
        return ApprovedRejectedOn;
    }

    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setIsFavourite(String isFavourite) {
        IsFavourite = isFavourite;
    }

    public String getIsFavourite() {
        return IsFavourite;
    }

    public void setLeaveFromDate(String leaveFromDate) {
        LeaveFromDate = leaveFromDate;
    }

    public void setLeaveId(String leaveId) {
        LeaveId = leaveId;
    }

    public String getLeaveId() {
        return LeaveId;
    }

    public String getLeaveReason() {
        return LeaveReason;
    }

    public void setLeaveToDate(String leaveToDate) {
        LeaveToDate = leaveToDate;
    }

    public String getLeaveToDate() {
        return LeaveToDate;
    }

    public String getRemark() {
        return Remark;
    }

    public String getSectionName() {
        return SectionName;
    }

    public void setAddedOn(String addedOn) {
        AddedOn = addedOn;
    }

    public void setApprovedRejectedBy(String approvedRejectedBy) {
        ApprovedRejectedBy = approvedRejectedBy;
    }

    public void setApprovedRejectedOn(String approvedRejectedOn) {
        ApprovedRejectedOn = approvedRejectedOn;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getDay() {
        return Day;
    }

    public void setIsSelfRead(String isSelfRead) {
        IsSelfRead = isSelfRead;
    }

    public String getIsSelfRead() {
        return IsSelfRead;
    }

    public String getLeaveFromDate() {
        return LeaveFromDate;
    }

    public void setLeaveReason(String leaveReason) {
        LeaveReason = leaveReason;
    }

    public void setLeaveStatus(String leaveStatus) {
        LeaveStatus = leaveStatus;
    }

    public String getLeaveStatus() {
        return LeaveStatus;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setSectionName(String sectionName) {
        SectionName = sectionName;
    }

    public void setAttachment(ArrayList<Attachment> attachment) {
        Attachment = attachment;
    }

    /**
     * Day and IsSelfRead have no initializer, so getDay and getIsSelfRead return null, not an
     * empty string, until their setters run.
     */
    private String Day;

    private String IsSelfRead;

    /**
     * Starts as an empty list; getAttachment returns this same object and setAttachment replaces
     * it by reference, so a list passed in stays shared with the caller.
     */
    private ArrayList<Attachment> Attachment = new ArrayList<Attachment>();

    private String AttachmentPath = "";

    private String IsFavourite = "";

    /**
     * The approval fields start empty, so an empty string from their getters can mean either never
     * set or set to empty.
     */
    private String ApprovedRejectedBy = "";
    private String ApprovedRejectedOn = "";

}
