/*
 * Holds one video line and the data tied to it as a plain serializable value: ids, the transcript
 * and translation text, two video URLs, two start/end pairs, a list of WordData and a boolean
 * flag. Each field has a matching getter and setter with no checks, so any value is stored as
 * given, including null strings or a null list. Two constructors fill every field at once and
 * differ only in whether the flag is set. toString prints every field.
 */
package com.selderia.meilian.bean;

import java.io.Serializable;
import java.util.List;

public class WordRelateVideoData implements Serializable{

    /**
     * "videoId": 5,
     "videoLineId": 6,
     "transcript": "Assignment and value",
     "translation": "Assignment and value",
     "videoLineUrl":"",
     "slowSpeakVideoUrl":"",
     "cueStart": 6450,
     "cueEnd": 7500,
     "slowSpeakStart": 7040,
     "slowSpeakEnd": 7400,
     "wordData": [

     ],
     * */


    private static final long serialVersionUID = 4217082110523010456L;
    private int videoId;
    private int videoLineId;
    private String transcript;
    private String translation;
    private String videoLineUrl;
    private String slowSpeakVideoUrl;
    /**
     * cueStart/cueEnd and slowSpeakStart/slowSpeakEnd are four separate ints, and nothing in this
     * class checks that a start comes before its end or that one span lies inside the other.
     */
    private int cueStart;
    private int cueEnd;
    private int slowSpeakStart;
    private int slowSpeakEnd;
    /**
     * Serializing this object also writes this list, so it succeeds only when the list
     * implementation and each WordData element are Serializable; a null list is written as null.
     */
    private List<WordData> wordData;
    /**
     * Only setLanguage or the twelve-argument constructor change this field; the other two
     * constructors leave it false.
     */
    private boolean isLanguage;

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getVideoLineId() {
        return videoLineId;
    }

    public void setVideoLineId(int videoLineId) {
        this.videoLineId = videoLineId;
    }

    public String getTranscript() {
        return transcript;
    }

    public void setTranscript(String transcript) {
        this.transcript = transcript;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getVideoLineUrl() {
        return videoLineUrl;
    }

    public void setVideoLineUrl(String videoLineUrl) {
        this.videoLineUrl = videoLineUrl;
    }

    public String getSlowSpeakVideoUrl() {
        return slowSpeakVideoUrl;
    }

    public void setSlowSpeakVideoUrl(String slowSpeakVideoUrl) {
        this.slowSpeakVideoUrl = slowSpeakVideoUrl;
    }

    public int getCueStart() {
        return cueStart;
    }

    public void setCueStart(int cueStart) {
        this.cueStart = cueStart;
    }

    public int getCueEnd() {
        return cueEnd;
    }

    public void setCueEnd(int cueEnd) {
        this.cueEnd = cueEnd;
    }

    public int getSlowSpeakStart() {
        return slowSpeakStart;
    }

    public void setSlowSpeakStart(int slowSpeakStart) {
        this.slowSpeakStart = slowSpeakStart;
    }

    public int getSlowSpeakEnd() {
        return slowSpeakEnd;
    }

    public void setSlowSpeakEnd(int slowSpeakEnd) {
        this.slowSpeakEnd = slowSpeakEnd;
    }

    public List<WordData> getWordData() {
        return wordData;
    }

    public void setWordData(List<WordData> wordData) {
        this.wordData = wordData;
    }

    public boolean isLanguage() {
        return isLanguage;
    }

    /**
     * The getter and setter follow the JavaBeans pattern for a boolean property named language, so
     * bean-based tools see a property called language rather than isLanguage.
     */
    public void setLanguage(boolean language) {
        isLanguage = language;
    }

    /**
     * Leaves every field at its Java default: ints 0, strings and the list null, flag false;
     * callers then fill it through the setters.
     */
    public WordRelateVideoData(){}

    /**
     * Assigns the eleven arguments in order and leaves isLanguage false; the list reference is
     * stored as is, so later changes to the caller's list show up here.
     */
    public WordRelateVideoData(int videoId, int videoLineId, String transcript, String translation, String videoLineUrl, String slowSpeakVideoUrl, int cueStart, int cueEnd, int slowSpeakStart, int slowSpeakEnd, List<WordData> wordData) {
        this.videoId = videoId;
        this.videoLineId = videoLineId;
        this.transcript = transcript;
        this.translation = translation;
        this.videoLineUrl = videoLineUrl;
        this.slowSpeakVideoUrl = slowSpeakVideoUrl;
        this.cueStart = cueStart;
        this.cueEnd = cueEnd;
        this.slowSpeakStart = slowSpeakStart;
        this.slowSpeakEnd = slowSpeakEnd;
        this.wordData = wordData;
    }

    /**
     * Same as the eleven-argument constructor, but the last argument also sets isLanguage.
     */
    public WordRelateVideoData(int videoId, int videoLineId, String transcript, String translation, String videoLineUrl, String slowSpeakVideoUrl, int cueStart, int cueEnd, int slowSpeakStart, int slowSpeakEnd, List<WordData> wordData, boolean isLanguage) {
        this.videoId = videoId;
        this.videoLineId = videoLineId;
        this.transcript = transcript;
        this.translation = translation;
        this.videoLineUrl = videoLineUrl;
        this.slowSpeakVideoUrl = slowSpeakVideoUrl;
        this.cueStart = cueStart;
        this.cueEnd = cueEnd;
        this.slowSpeakStart = slowSpeakStart;
        this.slowSpeakEnd = slowSpeakEnd;
        this.wordData = wordData;
        this.isLanguage = isLanguage;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and null fields print as null; wordData is printed
        // through the list's own toString, so how its elements look depends on WordData.
        return "WordRelateVideoData{" +
                "videoId=" + videoId +
                ", videoLineId=" + videoLineId +
                ", transcript='" + transcript + '\'' +
                ", translation='" + translation + '\'' +
                ", videoLineUrl='" + videoLineUrl + '\'' +
                ", slowSpeakVideoUrl='" + slowSpeakVideoUrl + '\'' +
                ", cueStart=" + cueStart +
                ", cueEnd=" + cueEnd +
                ", slowSpeakStart=" + slowSpeakStart +
                ", slowSpeakEnd=" + slowSpeakEnd +
                ", wordData=" + wordData +
                ", isLanguage=" + isLanguage +
                '}';
    }
}
