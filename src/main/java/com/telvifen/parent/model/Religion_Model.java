/*
 * Stores a religion id and name as public strings defaulting to ""; callers may use the accessors
 * or assign the fields directly.
 */
package com.telvifen.parent.model;

public class Religion_Model {

    public String ReligionId = "";
    public String Religion = "";

    public String getReligion() {
        return Religion;
    }

    public String getReligionId() {
        return ReligionId;
    }

    public void setReligion(String religion) {
        Religion = religion;
    }

    public void setReligionId(String religionId) {
        ReligionId = religionId;
    }
}
