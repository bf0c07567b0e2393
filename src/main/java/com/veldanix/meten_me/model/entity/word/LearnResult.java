/*
 * Extends Reward with the figures of one learning session: ids for the user, lesson and product
 * level, a batch number with a times count, a mastered-word count, a star score and a study
 * length. All fields are plain values filled through setters, with no validation or derived
 * values.
 */
package com.veldanix.meten_me.model.entity.word;

import com.veldanix.meten_me.model.entity.Reward;

public class LearnResult extends Reward {

    private int timesNo;
    private String batchNo;
    /**
     * emeUserId and userId are kept as two separate ids, and nothing here ties one to the other.
     */
    private int emeUserId;
    private boolean isAllRight;
    private int lessonId;
    private int masterWordNum;
    private int productLevelId;
    /**
     * scoreStar is a double, so fractional star values are kept as given; no rounding or range
     * limit is applied here.
     */
    private double scoreStar;
    private int studyLenth;
    private int userId;

    public int getTimesNo() {
        return timesNo;
    }

    public void setTimesNo(int timesNo) {
        this.timesNo = timesNo;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public int getEmeUserId() {
        return emeUserId;
    }

    public void setEmeUserId(int emeUserId) {
        this.emeUserId = emeUserId;
    }

    public boolean isIsAllRight() {
        return isAllRight;
    }

    public void setIsAllRight(boolean allRight) {
        isAllRight = allRight;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public int getMasterWordNum() {
        return masterWordNum;
    }

    public void setMasterWordNum(int masterWordNum) {
        this.masterWordNum = masterWordNum;
    }

    public int getProductLevelId() {
        return productLevelId;
    }

    public void setProductLevelId(int productLevelId) {
        this.productLevelId = productLevelId;
    }

    public double getScoreStar() {
        return scoreStar;
    }

    public void setScoreStar(double scoreStar) {
        this.scoreStar = scoreStar;
    }

    public int getStudyLenth() {
        return studyLenth;
    }

    public void setStudyLenth(int studyLenth) {
        this.studyLenth = studyLenth;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
