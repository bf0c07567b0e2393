/*
 * Declares the test lesson fetch keyed by a level id and a lesson id, reporting TestLessonItem
 * objects from the dto package or a NetworkError.
 */
package com.veldanix.meten_me.nettask.task.lesson;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.nettask.dto.b.TestLessonItem;

import java.util.List;

public interface GetTestLessonsTask extends BaseTask {
    void get(int levelId, int lessonId, OnResultListener<List<TestLessonItem>, NetworkError> listener);
}
