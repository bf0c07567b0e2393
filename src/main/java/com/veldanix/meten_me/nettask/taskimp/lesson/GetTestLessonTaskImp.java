/*
 * Loads the test items for one lesson: get passes the lesson id and a type value unchanged to
 * LessonApi.getTest and hands that request and the listener to the inherited task method, typed
 * for a List of TestLessonItem or a NetworkError.
 */
package com.veldanix.meten_me.nettask.taskimp.lesson;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.nettask.api.LessonApi;
import com.veldanix.meten_me.nettask.dto.b.TestLessonItem;
import com.veldanix.meten_me.nettask.task.lesson.GetTestLessonsTask;

import java.util.List;

public class GetTestLessonTaskImp extends SingleTaskExecute<LessonApi, List<TestLessonItem>> implements GetTestLessonsTask {

    public GetTestLessonTaskImp() {
        super(LessonApi.class);
    }

    @Override
    public void get(int lessonId, int type, OnResultListener<List<TestLessonItem>, NetworkError> listener) {
        task(getService().getTest(lessonId, type), listener);
    }
}
