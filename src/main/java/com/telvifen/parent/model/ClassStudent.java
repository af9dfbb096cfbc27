/*
 * Holds a student's id and name as package-private strings that start empty.
 */
package com.telvifen.parent.model;

public class ClassStudent
{
    String StudentId = "";
    String StudentName = "";
}
