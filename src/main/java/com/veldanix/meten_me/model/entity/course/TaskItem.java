package com.veldanix.meten_me.model.entity.course;

/**
 * One task of the task list. taskType: 101 preview, 102 review, 103/104 test, 107 closure camp.
 */
public class TaskItem {

    private int taskType;
    private int emeLevelId;
    private String emeLevelName;
    private int emeLessonId;
    private String emeLessonName;
    private String testName;
    private String imgUrl;
    private String url;

    public int getTaskType() {
        return taskType;
    }

    public int getEmeLevelId() {
        return emeLevelId;
    }

    public String getEmeLevelName() {
        return emeLevelName;
    }

    public int getEmeLessonId() {
        return emeLessonId;
    }

    public String getEmeLessonName() {
        return emeLessonName;
    }

    public String getTestName() {
        return testName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }
}
