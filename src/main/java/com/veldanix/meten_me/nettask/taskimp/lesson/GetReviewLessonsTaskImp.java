/*
 * Loads review lessons through the GetLessonsTask interface shared with the preview task; here the
 * int argument is a test type passed to getReviewLessons, and the inherited task method delivers a
 * List of Lesson or a NetworkError.
 */
package com.veldanix.meten_me.nettask.taskimp.lesson;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.course.Lesson;
import com.veldanix.meten_me.nettask.api.LessonApi;
import com.veldanix.meten_me.nettask.task.lesson.GetLessonsTask;

import java.util.List;

public class GetReviewLessonsTaskImp extends SingleTaskExecute<LessonApi, List<Lesson>> implements GetLessonsTask {
    public GetReviewLessonsTaskImp() {
        super(LessonApi.class);
    }

    @Override
    public void get(int testType, OnResultListener<List<Lesson>, NetworkError> listener) {
        task(getService().getReviewLessons(testType), listener);
    }
}
