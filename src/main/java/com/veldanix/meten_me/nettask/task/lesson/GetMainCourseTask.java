/*
 * Declares the main course fetch, which takes no arguments and gives the listener a list of
 * CourseGrounp or a NetworkError.
 */
package com.veldanix.meten_me.nettask.task.lesson;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.course.CourseGrounp;

import java.util.List;

public interface GetMainCourseTask extends BaseTask {
    void get(OnResultListener<List<CourseGrounp>, NetworkError> listener);
}
