/*
 * Declares the lesson list fetch for one level id, reporting a list of Lesson or a NetworkError
 * through the listener.
 */
package com.veldanix.meten_me.nettask.task.lesson;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.course.Lesson;

import java.util.List;

public interface GetLessonsTask extends BaseTask {
    void get(int levelId, OnResultListener<List<Lesson>, NetworkError> listener);
}
