/*
 * Loads the main course groups: the constructor binds the LessonApi service type, and get gives
 * the getMainCourses request and the caller's listener to the inherited task method, typed for a
 * List of CourseGrounp or a NetworkError.
 */
package com.veldanix.meten_me.nettask.taskimp.lesson;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.course.CourseGrounp;
import com.veldanix.meten_me.nettask.api.LessonApi;
import com.veldanix.meten_me.nettask.task.lesson.GetMainCourseTask;

import java.util.List;

public class GetMainCourseTaskImp extends SingleTaskExecute<LessonApi, List<CourseGrounp>> implements GetMainCourseTask {
    public GetMainCourseTaskImp() {
        super(LessonApi.class);
    }

    @Override
    public void get(OnResultListener<List<CourseGrounp>, NetworkError> listener) {
        task(getService().getMainCourses(), listener);
    }
}
