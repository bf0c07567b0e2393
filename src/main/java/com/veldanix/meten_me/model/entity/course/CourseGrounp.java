package com.veldanix.meten_me.model.entity.course;

import java.util.List;

/**
 * One top row of the main course list: a level with its courses, or, when type is 102, a test
 * (testType 101 entry test, otherwise upgrade test). studyProgress is a fraction from 0 to 1.
 */
public class CourseGrounp {

    /**
     * 102 makes this a test row that reads the test fields; any other value is a level row with
     * courses.
     */
    private int type;
    private int levelId;
    private String levelName;
    private boolean isCurrentLevel;
    private boolean isUnlock;
    private boolean redirectNeeded;
    /**
     * A fraction, so 0.4 means 40%; multiply by 100 for a percent.
     */
    private float studyProgress;
    private int testId;
    private int testType;
    private String testName;
    private String testUrl;
    private boolean isCompleteTest;
    private float score;
    private List<SimpleCourse> courses;

    public int getType() {
        return type;
    }

    public int getLevelId() {
        return levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public boolean isIsCurrentLevel() {
        return isCurrentLevel;
    }

    public boolean isIsUnlock() {
        return isUnlock;
    }

    public boolean isRedirectNeeded() {
        return redirectNeeded;
    }

    public float getStudyProgress() {
        return studyProgress;
    }

    public int getTestId() {
        return testId;
    }

    public int getTestType() {
        return testType;
    }

    public String getTestName() {
        return testName;
    }

    public String getTestUrl() {
        return testUrl;
    }

    public boolean isIsCompleteTest() {
        return isCompleteTest;
    }

    public float getScore() {
        return score;
    }

    public List<SimpleCourse> getCourses() {
        return courses;
    }
}
