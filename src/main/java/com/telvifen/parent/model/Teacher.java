/*
 * Holds a teacher's id, name and subjects as three private strings, each starting as "" and
 * changed only through the setters. Subjects is one string, so several subjects share it in
 * whatever form the caller writes.
 */
package com.telvifen.parent.model;

public class Teacher {

    private String TeacherId = "";
    private String TeacherName = "";
    private String Subjects = "";

    public String getSubjects() {
        return Subjects;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setSubjects(String subjects) {
        Subjects = subjects;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }
}
