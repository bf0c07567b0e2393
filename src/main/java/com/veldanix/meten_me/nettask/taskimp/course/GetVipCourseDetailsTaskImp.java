/*
 * Fetches a VipLesson for one level and status through CourseApi.getVipCourseDetails, and the
 * inherited SingleTaskExecute task helper reports the outcome to the listener.
 */
package com.veldanix.meten_me.nettask.taskimp.course;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.vip.VipLesson;
import com.veldanix.meten_me.nettask.api.CourseApi;
import com.veldanix.meten_me.nettask.task.course.GetVipCourseDetailsTask;

public class GetVipCourseDetailsTaskImp extends SingleTaskExecute<CourseApi, VipLesson> implements GetVipCourseDetailsTask {

    public GetVipCourseDetailsTaskImp(){
        super(CourseApi.class);
    }

    @Override
    public void get(int levelId, int status, OnResultListener<VipLesson, NetworkError> listener) {
        // The arguments go to the service as status first and levelId second, the reverse of this
        // method's parameter order.
        task(getService().getVipCourseDetails(status,levelId),listener);

    }
}
