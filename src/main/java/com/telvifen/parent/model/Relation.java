/*
 * Pairs a relation id with its name in two private strings that start empty, with a getter and
 * setter for each.
 */
package com.telvifen.parent.model;

public class Relation {

    private String RelationId = "";
    private String Relation = "";

    public String getRelation() {
        return Relation;
    }

    public String getRelationId() {
        return RelationId;
    }

    public void setRelation(String relation) {
        Relation = relation;
    }

    public void setRelationId(String relationId) {
        RelationId = relationId;
    }
}
