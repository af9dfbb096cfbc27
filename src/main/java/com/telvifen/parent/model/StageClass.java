/*
 * Holds a class entry with its id, name and two integer sort keys.
 */
package com.telvifen.parent.model;

public class StageClass {

    private String StageClassId = "";
    private String ClassName = "";
    /**
     * The orders are ints defaulting to 0, so an entry whose orders were never set sorts ahead of
     * any with positive orders and ties with others left unset.
     */
    private int StageOrder = 0;
    private int ClassOrder = 0;

    public String getClassName() {
        return ClassName;
    }

    public void setStageClassId(String stageClassId) {
        StageClassId = stageClassId;
    }

    public String getStageClassId() {
        return StageClassId;
    }

    public int getStageOrder() {
        return StageOrder;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public void setStageOrder(int stageOrder) {
        StageOrder = stageOrder;
    }

    public void setClassOrder(int classOrder) {
        ClassOrder = classOrder;
    }

    public int getClassOrder() {
        return ClassOrder;
    }
}
