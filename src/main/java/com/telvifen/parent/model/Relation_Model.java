/*
 * Holds a relation id and name as private strings defaulting to "", read and written through its
 * four accessors.
 */
package com.telvifen.parent.model;

public class Relation_Model {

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
