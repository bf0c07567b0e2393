package com.veldanix.meten_me.nettask.dto;

/**
 * Request body for a preview video's exercises. isRedio true starts over, false resumes.
 */
public class ExerciseParams {

    /**
     * Setters only: this object is built and sent, and nothing reads it back.
     */
    private int levelId;
    private int lessonId;
    /**
     * Each id defaults to 0 when its setter is not called.
     */
    private int testPaperId;
    private boolean isRedio;

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setTestPaperId(int testPaperId) {
        this.testPaperId = testPaperId;
    }

    public void setIsRedio(boolean isRedio) {
        this.isRedio = isRedio;
    }
}
