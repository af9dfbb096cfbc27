/*
 * Pairs an occupation id with its name as public strings that start empty; callers may use the
 * accessors or assign the fields directly.
 */
package com.telvifen.parent.model;

public class Occupation_Model {

    public String OccupationId = "";
    public String OccupationName = "";

    public String getOccupationId() {
        return OccupationId;
    }

    public String getOccupationName() {
        return OccupationName;
    }

    public void setOccupationId(String occupationId) {
        OccupationId = occupationId;
    }

    public void setOccupationName(String occupationName) {
        OccupationName = occupationName;
    }
}
