/*
 * Holds the four values that start a test: level id, lesson id, exercise type and batch number,
 * each with a plain getter and setter. The ints default to 0 and BatchNo to null until set.
 */
package com.veldanix.meten_me.nettask.params;

public class InitTestParams {

    private int LevelId;
    private int LessonId;
    private int ExerciseType;
    private String BatchNo;

    public int getLevelId() {
        return LevelId;
    }

    public void setLevelId(int levelId) {
        LevelId = levelId;
    }

    public int getLessonId() {
        return LessonId;
    }

    public void setLessonId(int lessonId) {
        LessonId = lessonId;
    }

    public int getExerciseType() {
        return ExerciseType;
    }

    public void setExerciseType(int exerciseType) {
        ExerciseType = exerciseType;
    }

    public String getBatchNo() {
        return BatchNo;
    }

    public void setBatchNo(String batchNo) {
        BatchNo = batchNo;
    }
}
