/*
 * Holds two immutable ints, lessonId then levelId, in constructor argument order.
 */
package com.veldanix.meten_me.model.event;

public class LessonCompleteEvent {
    public final int lessonId;
    public final int levelId;
    public LessonCompleteEvent(int lessonId,int levelId) {
        this.lessonId=lessonId;
        this.levelId=levelId;
    }
}
