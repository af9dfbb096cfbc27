/*
 * Models one admin contact record as private strings with a getter and setter for each. Every
 * field starts as an empty string, so an object built without setters returns "" from every getter
 * rather than null. SortNumber is kept as a String, so ordering by it compares text unless the
 * caller parses it; as text, "10" sorts before "9".
 */
package com.telvifen.parent.model;

public class Admin
{
    private String AdminId = "";
    private String EmployeeId = "";
    private String Name = "";
    private String EmailId = "";
    private String ContactNumber = "";
    private String Designation = "";
    private String Photo = "";
    /**
     * Kept as a String; sorting on it as text puts "10" before "9", so parse it first when numeric
     * order is wanted.
     */
    private String SortNumber = "";

    public String getAdminId()
    {
        return AdminId;
    }

    public String getContactNumber()
    {
        return ContactNumber;
    }

    public String getDesignation()
    {
        return Designation;
    }

    public String getEmailId()
    {
        return EmailId;
    }

    public String getEmployeeId()
    {
        return EmployeeId;
    }

    public String getName()
    {
        return Name;
    }

    public String getPhoto()
    {
        return Photo;
    }

    public String getSortNumber()
    {
        return SortNumber;
    }

    public void setAdminId(String adminId)
    {
        AdminId = adminId;
    }

    public void setContactNumber(String contactNumber)
    {
        ContactNumber = contactNumber;
    }

    public void setDesignation(String designation)
    {
        Designation = designation;
    }

    public void setEmailId(String emailId)
    {
        EmailId = emailId;
    }

    public void setEmployeeId(String employeeId)
    {
        EmployeeId = employeeId;
    }

    public void setName(String name)
    {
        Name = name;
    }

    public void setPhoto(String photo)
    {
        Photo = photo;
    }

    public void setSortNumber(String sortNumber)
    {
        SortNumber = sortNumber;
    }
}
