/*
 * Carries a parent's profile as forty-four string fields, each starting empty and each with one
 * getter and one setter. The fields cover name and personal details, contact numbers, two address
 * blocks, religion and cast entries stored as id and name pairs, identity and bank numbers, and
 * two SameAsChild markers. The fields are package-private, so code in the same package can read or
 * write them without going through the accessors.
 */
package com.telvifen.parent.model;

public class ParentProfile {

    /**
     * Dates such as ParentDateOfBirth and ParentAnniversaryDate are unparsed text, so their format
     * is whatever the setter was given.
     */
    String ParentSalutation = "";
    String ParentFirstName = "";
    String ParentMiddleName = "";
    String ParentLastName = "";
    String ParentPhoto = "";
    String ParentEmailId = "";
    String ParentDateOfBirth = "";
    String ParentAnniversaryDate = "";
    String ParentGender = "";
    String ParentBloodGroup = "";
    /**
     * The two contact numbers are separate strings, and nothing checks that they differ or that
     * either is filled.
     */
    String ParentContactNumber = "";
    String ParentAdditionalContactNumber = "";
    /**
     * Free text here; nothing in this class links it to an Occupation_Model id.
     */
    String ParentOccupation = "";
    /**
     * Divyang and DivyangPercentage are separate strings; no rule here ties a percentage to the
     * Divyang value or limits it to a range.
     */
    String Divyang = "";
    String DivyangPercentage = "";
    /**
     * Home address block; the WL-prefixed fields form a second, parallel block with the same
     * parts, and setting a field in one block never copies into the other.
     */
    String Address1 = "";
    String Address2 = "";
    String Landmark = "";
    String CityName = "";
    String StateName = "";
    String CountryName = "";
    String Pincode = "";
    String WLAddress1 = "";
    String WLAddress2 = "";
    String WLLandmark = "";
    String WLCityName = "";
    String WLStateName = "";
    String WLCountryName = "";
    String WLPincode = "";
    /**
     * Each id is paired with a display name, as ReligionId with Religion; the two are set
     * separately, so a caller changing one must change the other to keep them matching.
     */
    String ReligionId = "";
    String Religion = "";
    String CastCategoryId = "";
    String CastCategory = "";
    String CastId = "";
    String Cast = "";
    /**
     * Identity and bank numbers are strings, which keeps leading zeros that a numeric type would
     * drop, and no setter checks their length or format.
     */
    String AdharCardNumber = "";
    String PanCardNumber = "";
    String BankAccountNumber = "";
    String BankName = "";
    String NameInBank = "";
    String CompanyName = "";
    /**
     * A plain string, not the Relation class of the same package.
     */
    String Relation = "";
    /**
     * These two markers are only stored; nothing in this class copies any values into the cast or
     * address fields based on them.
     */
    String SameAsChildForCast = "";
    String SameAsChildForAddress = "";

    /**
     * Getters return the field as it is: "" until set, or null if a setter was given null.
     */
    public String getParentMiddleName() {
        return ParentMiddleName;
    }

    public String getParentOccupation() {
        return ParentOccupation;
    }

    public String getParentPhoto() {
        return ParentPhoto;
    }

    public String getParentSalutation() {
        return ParentSalutation;
    }

    public String getPincode() {
        return Pincode;
    }

    public String getRelation() {
        return Relation;
    }

    public String getReligion() {
        return Religion;
    }

    public String getReligionId() {
        return ReligionId;
    }

    public String getSameAsChildForAddress() {
        return SameAsChildForAddress;
    }

    public String getSameAsChildForCast() {
        return SameAsChildForCast;
    }

    public String getStateName() {
        return StateName;
    }

    public String getWLAddress1() {
        return WLAddress1;
    }

    public String getWLAddress2() {
        return WLAddress2;
    }

    public String getWLCityName() {
        return WLCityName;
    }

    public String getWLCountryName() {
        return WLCountryName;
    }

    public String getWLLandmark() {
        return WLLandmark;
    }

    public String getWLPincode() {
        return WLPincode;
    }

    public String getWLStateName() {
        return WLStateName;
    }

    public String getAddress1() {
        return Address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public String getAdharCardNumber() {
        return AdharCardNumber;
    }

    public String getBankAccountNumber() {
        return BankAccountNumber;
    }

    public String getBankName() {
        return BankName;
    }

    public String getCast() {
        return Cast;
    }

    public String getCastCategory() {
        return CastCategory;
    }

    public String getCastCategoryId() {
        return CastCategoryId;
    }

    public String getCastId() {
        return CastId;
    }

    public String getCityName() {
        return CityName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getCountryName() {
        return CountryName;
    }

    public String getDivyang() {
        return Divyang;
    }

    public String getDivyangPercentage() {
        return DivyangPercentage;
    }

    public String getLandmark() {
        return Landmark;
    }

    public String getNameInBank() {
        return NameInBank;
    }

    public String getPanCardNumber() {
        return PanCardNumber;
    }

    public String getParentAdditionalContactNumber() {
        return ParentAdditionalContactNumber;
    }

    public String getParentAnniversaryDate() {
        return ParentAnniversaryDate;
    }

    public String getParentBloodGroup() {
        return ParentBloodGroup;
    }

    public String getParentContactNumber() {
        return ParentContactNumber;
    }

    public String getParentDateOfBirth() {
        return ParentDateOfBirth;
    }

    public String getParentEmailId() {
        return ParentEmailId;
    }

    public String getParentFirstName() {
        return ParentFirstName;
    }

    public String getParentGender() {
        return ParentGender;
    }

    public String getParentLastName() {
        return ParentLastName;
    }

    /**
     * Setters assign without validation or trimming, so blank text or null is stored unchanged.
     */
    public void setParentMiddleName(String parentMiddleName) {
        ParentMiddleName = parentMiddleName;
    }

    public void setParentOccupation(String parentOccupation) {
        ParentOccupation = parentOccupation;
    }

    public void setParentPhoto(String parentPhoto) {
        ParentPhoto = parentPhoto;
    }

    public void setParentSalutation(String parentSalutation) {
        ParentSalutation = parentSalutation;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    public void setRelation(String relation) {
        Relation = relation;
    }

    public void setReligion(String religion) {
        Religion = religion;
    }

    public void setReligionId(String religionId) {
        ReligionId = religionId;
    }

    public void setSameAsChildForAddress(String sameAsChildForAddress) {
        SameAsChildForAddress = sameAsChildForAddress;
    }

    public void setSameAsChildForCast(String sameAsChildForCast) {
        SameAsChildForCast = sameAsChildForCast;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    /**
     * The WL setters need this. because the parameter has the field's exact name; a bare
     * WLAddress1 = WLAddress1 would assign the parameter to itself and leave the field "".
     */
    public void setWLAddress1(String WLAddress1) {
        this.WLAddress1 = WLAddress1;
    }

    public void setWLAddress2(String WLAddress2) {
        this.WLAddress2 = WLAddress2;
    }

    public void setWLCityName(String WLCityName) {
        this.WLCityName = WLCityName;
    }

    public void setWLCountryName(String WLCountryName) {
        this.WLCountryName = WLCountryName;
    }

    public void setWLLandmark(String WLLandmark) {
        this.WLLandmark = WLLandmark;
    }

    public void setWLPincode(String WLPincode) {
        this.WLPincode = WLPincode;
    }

    public void setWLStateName(String WLStateName) {
        this.WLStateName = WLStateName;
    }

    /**
     * These setters need no this. because the parameter name differs from the field's in the case
     * of its first letter.
     */
    public void setAddress1(String address1) {
        Address1 = address1;
    }

    public void setAddress2(String address2) {
        Address2 = address2;
    }

    public void setAdharCardNumber(String adharCardNumber) {
        AdharCardNumber = adharCardNumber;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        BankAccountNumber = bankAccountNumber;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public void setCast(String cast) {
        Cast = cast;
    }

    public void setCastCategory(String castCategory) {
        CastCategory = castCategory;
    }

    public void setCastCategoryId(String castCategoryId) {
        CastCategoryId = castCategoryId;
    }

    public void setCastId(String castId) {
        CastId = castId;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public void setDivyang(String divyang) {
        Divyang = divyang;
    }

    public void setDivyangPercentage(String divyangPercentage) {
        DivyangPercentage = divyangPercentage;
    }

    public void setLandmark(String landmark) {
        Landmark = landmark;
    }

    public void setNameInBank(String nameInBank) {
        NameInBank = nameInBank;
    }

    public void setPanCardNumber(String panCardNumber) {
        PanCardNumber = panCardNumber;
    }

    public void setParentAdditionalContactNumber(String parentAdditionalContactNumber) {
        ParentAdditionalContactNumber = parentAdditionalContactNumber;
    }

    public void setParentAnniversaryDate(String parentAnniversaryDate) {
        ParentAnniversaryDate = parentAnniversaryDate;
    }

    public void setParentBloodGroup(String parentBloodGroup) {
        ParentBloodGroup = parentBloodGroup;
    }

    public void setParentContactNumber(String parentContactNumber) {
        ParentContactNumber = parentContactNumber;
    }

    public void setParentDateOfBirth(String parentDateOfBirth) {
        ParentDateOfBirth = parentDateOfBirth;
    }

    public void setParentEmailId(String parentEmailId) {
        ParentEmailId = parentEmailId;
    }

    public void setParentFirstName(String parentFirstName) {
        ParentFirstName = parentFirstName;
    }

    public void setParentGender(String parentGender) {
        ParentGender = parentGender;
    }

    public void setParentLastName(String parentLastName) {
        ParentLastName = parentLastName;
    }

}
