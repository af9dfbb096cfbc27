/*
 * Holds a school's id, name, postal address, contact number and logo as private strings that all
 * start empty, each with a getter and setter. Values pass through unchanged, so a field never set
 * reads as "" rather than null.
 */
package com.telvifen.parent.model;

public class SchoolDetail {

    private String SchoolId = "";
    private String SchoolName = "";
    /**
     * Address parts are kept separate; a caller joining them into one line gets "" for any part
     * never set.
     */
    private String Address1 = "";
    private String Address2 = "";
    private String Landmark = "";
    private String City = "";
    private String State = "";
    private String Country = "";
    /**
     * Pincode and ContactNumber are strings, so leading zeros survive and no digit check is made.
     */
    private String Pincode = "";
    private String ContactNumber = "";
    /**
     * A plain string; this class does not load or check whatever it refers to.
     */
    private String Logo = "";

    public String getAddress1() {
        return Address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public String getCity() {
        return City;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public String getCountry() {
        return Country;
    }

    public String getLandmark() {
        return Landmark;
    }

    public String getLogo() {
        return Logo;
    }

    public String getPincode() {
        return Pincode;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public String getState() {
        return State;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    public void setAddress2(String address2) {
        Address2 = address2;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public void setLandmark(String landmark) {
        Landmark = landmark;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public void setState(String state) {
        State = state;
    }
}
