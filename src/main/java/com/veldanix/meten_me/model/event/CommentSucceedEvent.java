/*
 * Holds two immutable int ids, arrangeCourseId and recordCourseId, passed to the constructor in
 * that order.
 */
package com.veldanix.meten_me.model.event;

/**
 * Describe: {评论成功}
 */

public class CommentSucceedEvent {
    public final int arrangeCourseId;
    public final int recordCourseId;
    public CommentSucceedEvent(int arrangeCourseId,int recordCourseId) {
        this.arrangeCourseId = arrangeCourseId;
        this.recordCourseId = recordCourseId;
    }
}
