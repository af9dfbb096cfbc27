/*
 * Holds a video conference record as eight private strings starting at "". Only Id has a getter,
 * and the class has no setters.
 */
package com.telvifen.parent.model;

/**
 * VideoConf entity.
 */
public class VideoConf {

    private String Id = "";
    private String TeacherName = "";
    private String Reason = "";
    private String Date = "";
    private String FromTime = "";
    private String ToTime = "";
    private String Status = "";
    private String AddedOn= "";

    public String getId() {
        return Id;
    }

}
