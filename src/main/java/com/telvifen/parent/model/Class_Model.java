/*
 * Pairs a stage-class id with a class name as private strings that start empty, with a getter and
 * setter for each.
 */
package com.telvifen.parent.model;

public class Class_Model
{
    private String StageClassId ="";
    private String ClassName = "";

    public String getClassName()
    {
        return ClassName;
    }

    public String getStageClassId()
    {
        return StageClassId;
    }

    public void setClassName(String className)
    {
        ClassName = className;
    }

    /**
     * The id is a String, so "" rather than null marks an object whose id was never set.
     */
    public void setStageClassId(String stageClassId)
    {
        StageClassId = stageClassId;
    }
}
