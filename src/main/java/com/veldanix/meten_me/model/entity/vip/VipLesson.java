/*
 * Groups the data for one lesson: identifiers, titles, a cover image URL, two batch number strings
 * and two nested lists of StudyItem and LessonGoals entries. The class only holds values, and
 * getters hand back the same list objects the setters received, so a change made through either
 * reference shows in both, and both lists stay null until set.
 */
package com.veldanix.meten_me.model.entity.vip;

import com.veldanix.meten_me.model.entity.course.LessonGoals;

import java.util.List;

public class VipLesson {
    private int lessonId;
    private String lessonName;
    private String mainTitle2;
    private int levelId;
    private String levelName;
    private String mainTitle1;
    private boolean hasLessonDataPackage;
    private String imgUrl;
    /**
     * previewBatchNo and reviewBatchNo are separate strings; nothing here links them to each other
     * or to the StudyItem list.
     */
    private String previewBatchNo;
    private String reviewBatchNo;
    /**
     * Each StudyItem carries its own current-item flag, and nothing in this class limits how many
     * of them are set.
     */
    private List<StudyItem> studyItem;
    private List<LessonGoals> lessonGoals;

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

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getMainTitle1() {
        return mainTitle1;
    }

    public void setMainTitle1(String mainTitle1) {
        this.mainTitle1 = mainTitle1;
    }

    public String getMainTitle2() {
        return mainTitle2;
    }

    public void setMainTitle2(String mainTitle2) {
        this.mainTitle2 = mainTitle2;
    }

    public boolean isHasLessonDataPackage() {
        return hasLessonDataPackage;
    }

    public void setHasLessonDataPackage(boolean hasLessonDataPackage) {
        this.hasLessonDataPackage = hasLessonDataPackage;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPreviewBatchNo() {
        return previewBatchNo;
    }

    public void setPreviewBatchNo(String previewBatchNo) {
        this.previewBatchNo = previewBatchNo;
    }

    public String getReviewBatchNo() {
        return reviewBatchNo;
    }

    public void setReviewBatchNo(String reviewBatchNo) {
        this.reviewBatchNo = reviewBatchNo;
    }

    public List<StudyItem> getStudyItem() {
        return studyItem;
    }

    /**
     * Stores the list reference as given, so a null or empty list is accepted.
     */
    public void setStudyItem(List<StudyItem> studyItem) {
        this.studyItem = studyItem;
    }

    public List<LessonGoals> getLessonGoals() {
        return lessonGoals;
    }

    public void setLessonGoals(List<LessonGoals> lessonGoals) {
        this.lessonGoals = lessonGoals;
    }
}
