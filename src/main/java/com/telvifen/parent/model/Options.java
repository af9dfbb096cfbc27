/*
 * Without setters, id and Name stay empty unless same-package code assigns them.
 */
package com.telvifen.parent.model;

public class Options {

    String id = "";
    String Name = "";

    public String getId() {
        return id;
    }

    public String getName() {
        return Name;
    }
}
