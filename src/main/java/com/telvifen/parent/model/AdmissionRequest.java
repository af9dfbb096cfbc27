/*
 * Models an admission request as private strings with a getter and setter for each. It covers the
 * parent's and the student's names, each split across three fields, plus contact details, the
 * address, the requested class and the request status. Every field starts as an empty string,
 * IsSelfRead included, so getters return "" rather than null until set. The class value lives in a
 * field named Class but is read and written through getClassName and setClassName.
 */
package com.telvifen.parent.model;

public class AdmissionRequest
{
    private String AdmissionRequestId = "";
    private String ParentName = "";
    private String StudentName = "";
    private String Gender = "";
    private String Address = "";
    private String EmailId = "";
    private String MobileNumber = "";
    /**
     * A field may be named Class, but its getter cannot be called getClass, since that would
     * collide with the final Object.getClass(); hence the getClassName/setClassName pair.
     */
    private String Class = "";
    private String Status = "";
    private String Remark = "";
    private String RequestOn = "";

    /**
     * Unlike the same field in the achievement and assignment models, this one starts as "" rather
     * than null.
     */
    private String IsSelfRead = "";

    /**
     * Kept as a free-form String; nothing here checks its format, so any parsing into a date
     * happens in the caller.
     */
    private String DOB = "";
    private String Mobile2 = "";
    private String Address2 = "";
    private String Pincode = "";
    private String City = "";
    private String State = "";
    private String Location = "";
    /**
     * StageClassId and RelationId are ids kept as strings, so a missing value reads as "" rather
     * than 0 or null.
     */
    private String StageClassId = "";
    private String RelationId = "";

    /**
     * ParentName, ParentMiddleName and ParentLastName are separate fields; nothing here joins
     * them, so code that shows a full name must concatenate them and skip the empty parts.
     */
    private String ParentMiddleName ="";
    private String ParentLastName = "";
    private String StudentMiddleName = "";
    private String StudentLastName = "";

    public String getAddress()
    {
        return Address;
    }

    public String getAddress2()
    {
        return Address2;
    }

    public String getAdmissionRequestId()
    {
        return AdmissionRequestId;
    }

    public String getCity()
    {
        return City;
    }

    /**
     * Returns the Class field; the name differs from the field's because Object.getClass() cannot
     * be overridden.
     */
    public String getClassName()
    {
        return Class;
    }

    public String getDOB()
    {
        return DOB;
    }

    public String getEmailId()
    {
        return EmailId;
    }

    public String getGender()
    {
        return Gender;
    }

    public String getIsSelfRead()
    {
        return IsSelfRead;
    }

    public String getLocation()
    {
        return Location;
    }

    public String getMobile2()
    {
        return Mobile2;
    }

    public String getMobileNumber()
    {
        return MobileNumber;
    }

    public String getParentLastName() {
        return ParentLastName;
    }

    public String getParentMiddleName() {
        return ParentMiddleName;
    }

    public String getParentName() {
        return ParentName;
    }

    public String getPincode()
    {
        return Pincode;
    }

    public String getRelationId()
    {
        return RelationId;
    }

    public String getRemark()
    {
        return Remark;
    }

    public String getRequestOn()
    {
        return RequestOn;
    }

    public String getStageClassId()
    {
        return StageClassId;
    }

    public String getState()
    {
        return State;
    }

    public String getStatus()
    {
        return Status;
    }

    public String getStudentLastName() {
        return StudentLastName;
    }

    public String getStudentMiddleName() {
        return StudentMiddleName;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setAddress(String address)
    {
        Address = address;
    }

    public void setAddress2(String address2)
    {
        Address2 = address2;
    }

    public void setAdmissionRequestId(String admissionRequestId)
    {
        AdmissionRequestId = admissionRequestId;
    }

    public void setCity(String city)
    {
        City = city;
    }

    public void setClassName(String className)
    {
        Class = className;
    }

    /**
     * The parameter shares the field's name and shadows it, so this.DOB is needed; a bare DOB =
     * DOB would assign the parameter to itself and leave the field unchanged.
     */
    public void setDOB(String DOB)
    {
        this.DOB = DOB;
    }

    public void setEmailId(String emailId)
    {
        EmailId = emailId;
    }

    public void setGender(String gender)
    {
        Gender = gender;
    }

    public void setIsSelfRead(String isSelfRead)
    {
        IsSelfRead = isSelfRead;
    }

    public void setLocation(String location)
    {
        Location = location;
    }

    public void setMobile2(String mobile2)
    {
        Mobile2 = mobile2;
    }

    public void setMobileNumber(String mobileNumber)
    {
        MobileNumber = mobileNumber;
    }

    public void setParentLastName(String parentLastName) {
        ParentLastName = parentLastName;
    }

    public void setParentMiddleName(String parentMiddleName) {
        ParentMiddleName = parentMiddleName;
    }

    public void setParentName(String parentName)
    {
        ParentName = parentName;
    }

    public void setPincode(String pincode)
    {
        Pincode = pincode;
    }

    public void setRelationId(String relationId)
    {
        RelationId = relationId;
    }

    public void setRemark(String remark)
    {
        Remark = remark;
    }

    public void setRequestOn(String requestOn)
    {
        RequestOn = requestOn;
    }

    public void setStageClassId(String stageClassId)
    {
        StageClassId = stageClassId;
    }

    public void setState(String state)
    {
        State = state;
    }

    public void setStatus(String status)
    {
        Status = status;
    }

    public void setStudentLastName(String studentLastName) {
        StudentLastName = studentLastName;
    }

    public void setStudentMiddleName(String studentMiddleName) {
        StudentMiddleName = studentMiddleName;
    }

    /**
     * StudentName is separate from StudentMiddleName and StudentLastName, so setting it leaves the
     * other two parts as they were.
     */
    public void setStudentName(String studentName)
    {
        StudentName = studentName;
    }

}
