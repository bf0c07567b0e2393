/*
 * Holds a short summary of one lesson: an id, a name, a main title, an image URL, a numeric status
 * and a level id, each with a plain getter and setter.
 */
package com.veldanix.meten_me.model.entity.vip.home;

public class LessonItem {

    private int lessonId;
    private String lessonName;
    private String mainTitle;
    private String lessonImgUrl;
    /**
     * lessonStatus is a bare int with no named values or range check here, so any integer is
     * stored as given, and it defaults to 0.
     */
    private int lessonStatus;
    private int levelId;

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public int getLevelId() {
        return levelId;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getLessonImgUrl() {
        return lessonImgUrl;
    }

    public void setLessonImgUrl(String lessonImgUrl) {
        this.lessonImgUrl = lessonImgUrl;
    }

    public int getLessonStatus() {
        return lessonStatus;
    }

    public void setLessonStatus(int lessonStatus) {
        this.lessonStatus = lessonStatus;
    }
}
