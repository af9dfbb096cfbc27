/*
 * Gson fills these fields from the server's lecture JSON, matching keys to field names as written;
 * each lecture carries its video parts and its note entries.
 */
package com.telvaria;

import java.util.ArrayList;
import java.util.List;

public class VideoModel {
    public String ELectureId = "";
    public String ELectureName = "";
    public String ELectureDescription = "";
    public String Lecturer1 = "";
    public String Lecturer2 = "";
    public String Subject = "";
    public String Chapter = "";
    public String Topic = "";
    public String VideoDuration = "";
    public String ELecturePath = "";
    public List<ELectureVideo> ELectureVideo=new ArrayList<>();
    public ArrayList<String> ELectureNotes = new ArrayList<>();


    /**
     * One part of a lecture: its video URL and duration.
     */
    public class ELectureVideo {
        public String ELectureVideo = "";
        public String ELectureVideoDuration = "";
    }

}
