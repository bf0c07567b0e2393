/*
 * Describes one study plan: its id, a test type and test table id, the user ids, a level id and a
 * current-level flag. It also holds user name strings, the plan name and URL, and the creation
 * time. Every field has a plain getter and setter, and nothing here validates or converts values.
 */
package com.veldanix.meten_me.model.entity;

public class LearnPlan {

    private int id;
    /**
     * testType and testTableId are both raw ints; this class does not tie one to the other.
     */
    private int testType;
    private int testTableId;
    private int userId;
    /**
     * A second user id, kept apart from userId and never compared with it here.
     */
    private int sAuserId;
    private int levelId;
    /**
     * The getter is named isIsCurrentLevel because the field name already starts with "is".
     */
    private boolean isCurrentLevel;
    /**
     * userCName and userEName are two independent name strings.
     */
    private String userCName;
    private String userEName;
    private String studyPlanName;
    /**
     * Stored as plain text; no URL parsing or checking is done here.
     */
    private String studyPlanUrl;
    /**
     * Kept as a string, so any ordering or date arithmetic must be done by the caller.
     */
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTestType() {
        return testType;
    }

    public void setTestType(int testType) {
        this.testType = testType;
    }

    public int getTestTableId() {
        return testTableId;
    }

    public void setTestTableId(int testTableId) {
        this.testTableId = testTableId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSAuserId() {
        return sAuserId;
    }

    public void setSAuserId(int sAuserId) {
        this.sAuserId = sAuserId;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public boolean isIsCurrentLevel() {
        return isCurrentLevel;
    }

    public void setIsCurrentLevel(boolean isCurrentLevel) {
        this.isCurrentLevel = isCurrentLevel;
    }

    public String getUserCName() {
        return userCName;
    }

    public void setUserCName(String userCName) {
        this.userCName = userCName;
    }

    public String getUserEName() {
        return userEName;
    }

    public void setUserEName(String userEName) {
        this.userEName = userEName;
    }

    public String getStudyPlanName() {
        return studyPlanName;
    }

    public void setStudyPlanName(String studyPlanName) {
        this.studyPlanName = studyPlanName;
    }

    public String getStudyPlanUrl() {
        return studyPlanUrl;
    }

    public void setStudyPlanUrl(String studyPlanUrl) {
        this.studyPlanUrl = studyPlanUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
