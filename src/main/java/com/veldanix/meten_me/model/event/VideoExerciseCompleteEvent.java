/*
 * Pairs an ExerciseReport with an int videoId; final fixes the report reference only, not the
 * report's own contents.
 */
package com.veldanix.meten_me.model.event;

import com.veldanix.meten_me.model.entity.course.exercise.ExerciseReport;

public class VideoExerciseCompleteEvent {
    public final ExerciseReport value;
    public final int videoId;
    public VideoExerciseCompleteEvent(
            ExerciseReport value,int videoId) {
        this.value = value;
        this.videoId = videoId;
    }
}
