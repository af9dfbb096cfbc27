/*
 * Holds ids, a video value and its duration as public strings that start empty, with no accessors.
 */
package com.telvifen.parent.model;

public class ELectureVideoNew
{
    public String ids =  "";
    public String ELectureVideo =  "";
    public String ELectureVideoDuration =  "";
}
