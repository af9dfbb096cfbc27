/*
 * Keeps a parent id and name in package-private fields without accessors.
 */
package com.telvifen.parent.model;

public class StudentParent {

    String ParentId = "";
    String ParentName = "";
}
