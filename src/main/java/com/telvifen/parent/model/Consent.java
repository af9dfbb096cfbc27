/*
 * Models a consent request that offers options and records an answer. It holds the request text,
 * option lists, option-mode flags, a maximum option count, a date window, a sender and
 * attachments. Two Options lists are kept apart: the options offered and the options chosen in an
 * answer. Most strings start empty, while Day and IsSelfRead start as null. IsAnswer is a boxed
 * Boolean that starts as false.
 */
package com.telvifen.parent.model;

import java.util.ArrayList;

public class Consent
{
    /**
     * No initializer, so Day and IsSelfRead are null until set, unlike the other strings, which
     * start as "".
     */
    private String Day;
    private String IsSelfRead;
    private String ConsentId = "";
    private String Consent = "";
    /**
     * IsOptionRadio and IsOptionCheckBox are separate strings with no check tying them together,
     * so both or neither may be set.
     */
    private String IsOptionRadio = "";
    private String IsOptionCheckBox = "";
    /**
     * The offered options, kept apart from ConsentAnswerOptions below; both start empty and both
     * getters return the live list.
     */
    private ArrayList<Options> Options = new ArrayList<>();
    /**
     * MaxOptions and Count are text; nothing here checks that an answer's option count stays
     * within MaxOptions, so any such limit is enforced by the caller.
     */
    private String MaxOptions = "";
    /**
     * StartDate and EndDate are unparsed strings; nothing here checks that the start comes before
     * the end.
     */
    private String StartDate = "";
    private String EndDate = "";
    private String AddedOn = "";

    private String Count = "";
    /**
     * Boxed rather than primitive, so setIsAnswer(null) is accepted, and a later "if
     * (getIsAnswer())" would throw a NullPointerException while unboxing.
     */
    private Boolean IsAnswer = false;
    /**
     * Starts empty; setConsentAnswerOptions replaces the reference, so a null argument makes the
     * getter return null.
     */
    private ArrayList<Options> ConsentAnswerOptions = new ArrayList<>();

    private String Sender = "";
    private ArrayList<Attachment> Attachment = new ArrayList<>();
    private String AttachmentPath = "";
    private String IsFavourite = "";

    public String getAddedOn() {
        return AddedOn;
    }

    public Boolean getIsAnswer() {
        return IsAnswer;
    }

    public void setConsent(String consent) {
        Consent = consent;
    }

    public void setConsentId(String consentId) {
        ConsentId = consentId;
    }

    public String getConsent() {
        return Consent;
    }

    public ArrayList<Options> getConsentAnswerOptions() {
        return ConsentAnswerOptions;
    }

    public String getConsentId() {
        return ConsentId;
    }

    public String getCount() {
        return Count;
    }

    public void setIsOptionCheckBox(String isOptionCheckBox) {
        IsOptionCheckBox = isOptionCheckBox;
    }

    public void setIsOptionRadio(String isOptionRadio) {
        IsOptionRadio = isOptionRadio;
    }

    public String getIsFavourite() {
        return IsFavourite;
    }

    public String getIsOptionCheckBox() {
        return IsOptionCheckBox;
    }

    public String getIsOptionRadio() {
        return IsOptionRadio;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getMaxOptions() {
        return MaxOptions;
    }

    public ArrayList<Options> getOptions() {
        return Options;
    }

    public String getSender() {
        return Sender;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setAddedOn(String addedOn) {
        AddedOn = addedOn;
    }

    public void setConsentAnswerOptions(ArrayList<Options> consentAnswerOptions) {
        ConsentAnswerOptions = consentAnswerOptions;
    }

    public void setOptions(ArrayList<Options> options) {
        Options = options;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public void setCount(String count) {
        Count = count;
    }

    public void setDay(String day) {
        Day = day;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public void setIsFavourite(String isFavourite) {
        IsFavourite = isFavourite;
    }

    public String getDay() {
        return Day;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setIsSelfRead(String isSelfRead) {
        IsSelfRead = isSelfRead;
    }

    public void setMaxOptions(String maxOptions) {
        MaxOptions = maxOptions;
    }

    public void setSender(String sender) {
        Sender = sender;
    }

    public String getIsSelfRead() {
        return IsSelfRead;
    }

    /**
     * Accepts null, since the parameter is a Boolean object; callers that branch on the result
     * should compare with Boolean.TRUE.equals(...) to stay null-safe.
     */
    public void setIsAnswer(Boolean isAnswer) {
        IsAnswer = isAnswer;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }

    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    /**
     * Stores the caller's list reference directly; later edits to that list change this consent's
     * attachments.
     */
    public void setAttachment(ArrayList<Attachment> attachment) {
        Attachment = attachment;
    }
}
