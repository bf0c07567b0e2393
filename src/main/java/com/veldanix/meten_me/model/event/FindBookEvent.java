/*
 * Holds one immutable id; the constructor's courseId is stored as arrangeCourseId.
 */
package com.veldanix.meten_me.model.event;

public class FindBookEvent {
    public final int arrangeCourseId;
    public FindBookEvent(int courseId) {
        this.arrangeCourseId=courseId;
    }
}
