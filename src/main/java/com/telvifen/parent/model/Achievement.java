/*
 * Models one achievement entry as string fields with getters and setters, plus a list of
 * Attachment objects. Most fields start as empty strings, so callers read "" rather than null
 * until a setter runs. Day and IsSelfRead are the exception and stay null until set.
 */
package com.telvifen.parent.model;

import java.util.ArrayList;

public class Achievement
{
    /**
     * Day and IsSelfRead have no initializer, so unlike the other strings they read as null on a
     * fresh object; compare them null-safely.
     */
    private String Day;
    private String IsSelfRead;
    private String AchievementId = "";
    private String AchievementDate = "";
    private String Achievement = "";
    private String Description = "";
    private String Sender = "";
    private String AddedOn = "";
    /**
     * Starts as an empty list; the getter hands out this same list, so a caller adding to it
     * changes this object.
     */
    private ArrayList<Attachment> Attachment = new ArrayList<>();
    private String AttachmentPath = "";
    private String IsFavourite = "";


    public String getAchievement() {
        return Achievement;
    }

    public String getAchievementDate() {
        return AchievementDate;
    }

    public String getAchievementId() {
        return AchievementId;
    }

    public String getAddedOn() {
        return AddedOn;
    }

    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDescription() {
        return Description;
    }

    public String getIsFavourite() {
        return IsFavourite;
    }

    public void setSender(String sender) {
        Sender = sender;
    }

    public String getSender() {
        return Sender;
    }

    public void setAchievement(String achievement) {
        Achievement = achievement;
    }

    public void setAchievementDate(String achievementDate) {
        AchievementDate = achievementDate;
    }

    public void setAchievementId(String achievementId) {
        AchievementId = achievementId;
    }

    public void setAddedOn(String addedOn) {
        AddedOn = addedOn;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getDay() {
        return Day;
    }

    public void setIsFavourite(String isFavourite) {
        IsFavourite = isFavourite;
    }

    public void setIsSelfRead(String isSelfRead) {
        IsSelfRead = isSelfRead;
    }

    public String getIsSelfRead() {
        return IsSelfRead;
    }

    /**
     * Stores the given reference as is, so passing null makes getAttachment return null, and later
     * changes to the caller's list show here.
     */
    public void setAttachment(ArrayList<Attachment> attachment) {
        Attachment = attachment;
    }
}
