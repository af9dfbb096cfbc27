/*
 * Carries one student's profile as 48 string fields: personal, physical, class, address, religion
 * and cast, identity and bank numbers, and Coming and Going vehicle details. Each field has one
 * plain getter and one setter. Every field starts as "", so a new object returns "" rather than
 * null from each getter until a setter runs. No method parses, checks or relates values. The
 * fields are package-private, so classes in the same package can also read and write them
 * directly, without the accessors.
 */
package com.telvifen.parent.model;

/**
 * StudentProfile entity.
 * Holds student details and vehicle details.
 */
public class StudentProfile {

    /**
     * Identity and contact fields. Dates such as StudentDateOfBirth and StudentJoiningDate are
     * kept as raw strings, so their format is whatever the setter was given, and no ordering or
     * age calculation happens here.
     */
    String StudentName = "";
    String StudentPhoto = "";
    String StudentRollNumber = "";
    String StudentDateOfBirth = "";
    String StudentJoiningDate = "";
    String StudentBloodGroup = "";
    String StudentGender = "";
    String StudentGrNo = "";
    String StudentContactNumber = "";
    /**
     * StudentHeight and StudentHeightCMFEET are separate strings set by separate setters. Nothing
     * here converts between them or keeps them in step, so a caller that changes one must update
     * the other itself.
     */
    String StudentHeight = "";
    String StudentHeightCMFEET = "";
    String StudentWeight = "";
    /**
     * StudentSubjects is a single string, so any list of subjects is held in whatever joined form
     * the setter received.
     */
    String StudentSubjects = "";
    String StudentFood = "";
    /**
     * Divyang and DivyangPercentage are independent strings. Setting one leaves the other
     * untouched, so an empty Divyang can sit beside a non-empty percentage.
     */
    String Divyang = "";
    String DivyangPercentage = "";
    String HouseClub = "";
    String Hostel = "";
    String ClassName = "";
    String SectionName = "";
    /**
     * ClassTeacherContactNumber, like StudentContactNumber, is stored as a string, so leading
     * zeros or a plus sign survive exactly as given.
     */
    String ClassTeacherName = "";
    String ClassTeacherContactNumber = "";
    /**
     * Address fields, Pincode included, are free strings. None is parsed or checked for length or
     * format.
     */
    String Address1 = "";
    String Address2 = "";
    String Landmark = "";
    String CityName = "";
    String StateName = "";
    String CountryName = "";
    String Pincode = "";
    /**
     * Religion and cast data come in pairs: ReligionId with Religion, CastCategoryId with
     * CastCategory, and CastId with Cast. Each field has its own setter, so the class never checks
     * that a name matches its id, and updating one half leaves the other stale.
     */
    String ReligionId = "";
    String Religion = "";
    String CastCategoryId = "";
    String CastCategory = "";
    String CastId = "";
    String Cast = "";
    /**
     * These numbers are held as plain strings and returned unchanged by their getters. No masking,
     * trimming or formatting is applied anywhere in this class.
     */
    String AdharCardNumber = "";
    String PanCardNumber = "";
    String BankAccountNumber = "";
    String BankName = "";
    /**
     * VehicleType has no Coming or Going prefix, while GoingVehicleType does. They are separate
     * fields, so reading one never yields the other's value.
     */
    String VehicleType = "";
    String GoingVehicleType = "";
    /**
     * The Coming group (vehicle number, pick time, pickup point) and the Going group (vehicle
     * number, drop time, drop point) are set field by field. A partial update can leave a group
     * holding a mix of new and old values.
     */
    String ComingVehicleNumber = "";
    String ComingPickTime = "";
    String ComingPickupPoint = "";
    String GoingVehicleNumber = "";
    String GoingDropTime = "";
    String GoingDropPoint = "";
    /**
     * A plain string; nothing here compares it or refreshes it when the vehicle fields change.
     */
    String StudentVehicleSyncDateTime = "";

    /**
     * Does nothing itself. Every field already holds "" from its initializer, so a new profile
     * reads as empty strings throughout.
     */
    public StudentProfile() {

    }

    /**
     * Getters return the stored String directly. Since String is immutable, callers cannot change
     * the profile through the returned value.
     */
    public String getPanCardNumber() {
        return PanCardNumber;
    }

    public String getPincode() {
        return Pincode;
    }

    public String getReligion() {
        return Religion;
    }

    public String getReligionId() {
        return ReligionId;
    }

    public String getSectionName() {
        return SectionName;
    }

    public String getStateName() {
        return StateName;
    }

    public String getStudentBloodGroup() {
        return StudentBloodGroup;
    }

    public String getStudentContactNumber() {
        return StudentContactNumber;
    }

    public String getStudentDateOfBirth() {
        return StudentDateOfBirth;
    }

    public String getStudentFood() {
        return StudentFood;
    }

    public String getStudentGender() {
        return StudentGender;
    }

    public String getStudentGrNo() {
        return StudentGrNo;
    }

    public String getStudentHeight() {
        return StudentHeight;
    }

    public String getStudentHeightCMFEET() {
        return StudentHeightCMFEET;
    }

    public String getStudentJoiningDate() {
        return StudentJoiningDate;
    }

    public String getStudentName() {
        return StudentName;
    }

    public String getStudentPhoto() {
        return StudentPhoto;
    }

    public String getStudentRollNumber() {
        return StudentRollNumber;
    }

    public String getStudentSubjects() {
        return StudentSubjects;
    }

    public String getStudentVehicleSyncDateTime() {
        return StudentVehicleSyncDateTime;
    }

    public String getStudentWeight() {
        return StudentWeight;
    }

    public String getVehicleType() {
        return VehicleType;
    }

    /**
     * Setters store the argument as given, with no trimming or validation. Passing null replaces
     * the "" default, after which the matching getter returns null.
     */
    public void setPanCardNumber(String panCardNumber) {
        PanCardNumber = panCardNumber;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    public void setReligion(String religion) {
        Religion = religion;
    }

    public void setReligionId(String religionId) {
        ReligionId = religionId;
    }

    public void setSectionName(String sectionName) {
        SectionName = sectionName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public void setStudentBloodGroup(String studentBloodGroup) {
        StudentBloodGroup = studentBloodGroup;
    }

    public void setStudentContactNumber(String studentContactNumber) {
        StudentContactNumber = studentContactNumber;
    }

    public void setStudentDateOfBirth(String studentDateOfBirth) {
        StudentDateOfBirth = studentDateOfBirth;
    }

    public void setStudentFood(String studentFood) {
        StudentFood = studentFood;
    }

    public void setStudentGender(String studentGender) {
        StudentGender = studentGender;
    }

    public void setStudentGrNo(String studentGrNo) {
        StudentGrNo = studentGrNo;
    }

    public void setStudentHeight(String studentHeight) {
        StudentHeight = studentHeight;
    }

    public void setStudentHeightCMFEET(String studentHeightCMFEET) {
        StudentHeightCMFEET = studentHeightCMFEET;
    }

    public void setStudentJoiningDate(String studentJoiningDate) {
        StudentJoiningDate = studentJoiningDate;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public void setStudentPhoto(String studentPhoto) {
        StudentPhoto = studentPhoto;
    }

    public void setStudentRollNumber(String studentRollNumber) {
        StudentRollNumber = studentRollNumber;
    }

    public void setStudentSubjects(String studentSubjects) {
        StudentSubjects = studentSubjects;
    }

    public void setStudentVehicleSyncDateTime(String studentVehicleSyncDateTime) {
        StudentVehicleSyncDateTime = studentVehicleSyncDateTime;
    }

    public void setStudentWeight(String studentWeight) {
        StudentWeight = studentWeight;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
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

    public String getClassName() {
        return ClassName;
    }

    public String getClassTeacherContactNumber() {
        return ClassTeacherContactNumber;
    }

    public String getClassTeacherName() {
        return ClassTeacherName;
    }

    public String getComingPickTime() {
        return ComingPickTime;
    }

    public String getComingPickupPoint() {
        return ComingPickupPoint;
    }

    public String getComingVehicleNumber() {
        return ComingVehicleNumber;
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

    public String getGoingDropPoint() {
        return GoingDropPoint;
    }

    public String getGoingDropTime() {
        return GoingDropTime;
    }

    public String getGoingVehicleNumber() {
        return GoingVehicleNumber;
    }

    public String getGoingVehicleType() {
        return GoingVehicleType;
    }

    public String getHostel() {
        return Hostel;
    }

    public String getHouseClub() {
        return HouseClub;
    }

    public String getLandmark() {
        return Landmark;
    }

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

    public void setClassName(String className) {
        ClassName = className;
    }

    public void setClassTeacherContactNumber(String classTeacherContactNumber) {
        ClassTeacherContactNumber = classTeacherContactNumber;
    }

    public void setClassTeacherName(String classTeacherName) {
        ClassTeacherName = classTeacherName;
    }

    public void setComingPickTime(String comingPickTime) {
        ComingPickTime = comingPickTime;
    }

    public void setComingPickupPoint(String comingPickupPoint) {
        ComingPickupPoint = comingPickupPoint;
    }

    public void setComingVehicleNumber(String comingVehicleNumber) {
        ComingVehicleNumber = comingVehicleNumber;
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

    public void setGoingDropPoint(String goingDropPoint) {
        GoingDropPoint = goingDropPoint;
    }

    public void setGoingDropTime(String goingDropTime) {
        GoingDropTime = goingDropTime;
    }

    public void setGoingVehicleNumber(String goingVehicleNumber) {
        GoingVehicleNumber = goingVehicleNumber;
    }

    public void setGoingVehicleType(String goingVehicleType) {
        GoingVehicleType = goingVehicleType;
    }

    public void setHostel(String hostel) {
        Hostel = hostel;
    }

    public void setHouseClub(String houseClub) {
        HouseClub = houseClub;
    }

    public void setLandmark(String landmark) {
        Landmark = landmark;
    }
}
