/*
 * Fetches one Lesson through CourseApi.getCourseDetails for a given page index and page size, by
 * handing that call and the caller's listener to the task helper inherited from SingleTaskExecute.
 */
package com.veldanix.meten_me.nettask.taskimp.course;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.course.Lesson;
import com.veldanix.meten_me.nettask.api.CourseApi;
import com.veldanix.meten_me.nettask.task.course.GetCourseDetailsTask;

public class GetCourseDetailsImp extends SingleTaskExecute<CourseApi, Lesson> implements GetCourseDetailsTask {

    public  GetCourseDetailsImp(){
        super(CourseApi.class);
    }

    @Override
    public void get(int pageIndex, int pageSize, OnResultListener<Lesson, NetworkError> listener) {
        // Both paging values are forwarded in the order they arrive, and this method never calls
        // the listener itself.
        task(getService().getCourseDetails(pageIndex,pageSize), listener);
    }
}
