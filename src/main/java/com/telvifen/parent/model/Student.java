/*
 * Holds a student's year, board, class and identity details together with three menu lists, the
 * school logo and the weekly-off days. Fields are package-private with empty defaults, so the
 * lists and the array are non-null when a Student is created.
 */
package com.telvifen.parent.model;

import java.util.ArrayList;

public class Student {

    String YearId = "";
    String BoardId = "";
    String BoardName = "";
    String SchoolLogo = "";
    /**
     * The three menu lists have no setters, so they are filled either by adding to the list a
     * getter returns or by same-package code assigning the field.
     */
    ArrayList<Menu> SideMenu = new ArrayList<>();
    ArrayList<Menu> SubMenu = new ArrayList<>();
    ArrayList<Menu> OtherMenu = new ArrayList<>();
    /**
     * Starts as a zero-length array, so a loop over getWeeklyOff runs zero times until the field
     * is assigned; there is no setter.
     */
    String[] WeeklyOff = {};
    String ClassDivisionId = "";
    String ClassName = "";
    String SectionName = "";
    String ParentId = "";
    String StudentId = "";
    String StudentName = "";
    String StudentPhoto = "";
    String StudentRollNumber = "";

    public String getBoardId() {
        return BoardId;
    }

    public String getBoardName() {
        return BoardName;
    }

    public String getClassDivisionId() {
        return ClassDivisionId;
    }

    public String getClassName() {
        return ClassName;
    }

    /**
     * Returns the live list, not a copy; changes made through it show up in every later call.
     */
    public ArrayList<Menu> getOtherMenu() {
        return OtherMenu;
    }

    public void setSchoolLogo(String schoolLogo) {
        SchoolLogo = schoolLogo;
    }

    public String getSchoolLogo() {
        return SchoolLogo;
    }

    public String getSectionName() {
        return SectionName;
    }

    public ArrayList<Menu> getSideMenu() {
        return SideMenu;
    }

    public String getStudentId() {
        return StudentId;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setYearId(String yearId) {
        YearId = yearId;
    }

    public String getStudentRollNumber() {
        return StudentRollNumber;
    }

    public ArrayList<Menu> getSubMenu() {
        return SubMenu;
    }

    /**
     * Returns the array itself, so writing to an element changes this student's data.
     */
    public String[] getWeeklyOff() {
        return WeeklyOff;
    }

    public String getYearId() {
        return YearId;
    }

    public void setBoardId(String boardId) {
        BoardId = boardId;
    }

    public void setBoardName(String boardName) {
        BoardName = boardName;
    }

    public void setClassDivisionId(String classDivisionId) {
        ClassDivisionId = classDivisionId;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    /**
     * Set separately from StudentId; nothing here links the two.
     */
    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setSectionName(String sectionName) {
        SectionName = sectionName;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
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

    public String getStudentPhoto() {
        return StudentPhoto;
    }
}
