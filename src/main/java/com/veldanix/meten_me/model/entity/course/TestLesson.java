/*
 * Test record of the test list. Most fields are read-only; testId and testUrl are the only mutable
 * ones, and they are the same two values a RedoTest carries.
 */
package com.veldanix.meten_me.model.entity.course;

/**
 * A test of the test list. testType 101 entry, 102 upgrade; testStatus 103 means done. id is the
 * record id sent as "qbid" when the test is launched again.
 */
public class TestLesson {

    private int id;
    private int levelId;
    private int testId;
    private String testName;
    private int testType;
    private int testStatus;
    private String testUrl;
    private String reportUrl;
    private String createTime;
    private String scoreRange;
    /**
     * Held as a double here, while CourseGrounp keeps its score as a float.
     */
    private double score;
    private boolean isPass;
    private boolean isRedo;

    public int getId() {
        return id;
    }

    public int getLevelId() {
        return levelId;
    }

    public int getTestId() {
        return testId;
    }

    /**
     * Replaces only the test id; id is left as it was, so the record id sent as "qbid" still names
     * the original record.
     */
    public void setTestId(int testId) {
        this.testId = testId;
    }

    public String getTestName() {
        return testName;
    }

    public int getTestType() {
        return testType;
    }

    public int getTestStatus() {
        return testStatus;
    }

    public String getTestUrl() {
        return testUrl;
    }

    /**
     * Set together with setTestId so that both fields describe the same test.
     */
    public void setTestUrl(String testUrl) {
        this.testUrl = testUrl;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getScoreRange() {
        return scoreRange;
    }

    public double getScore() {
        return score;
    }

    public boolean isIsPass() {
        return isPass;
    }

    public boolean isIsRedo() {
        return isRedo;
    }
}
