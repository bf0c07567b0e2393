/*
 * Leaves a course queue by posting the arranged-course id to the timetable API. The base class's
 * task handles the String result.
 */
package com.veldanix.meten_me.nettask.taskimp.book;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.nettask.api.TimeTableApi;
import com.veldanix.meten_me.nettask.task.timetable.CancelQueueTask;

import java.util.HashMap;
import java.util.Map;

public class CancelQueueTaskImp extends SingleTaskExecute<TimeTableApi,String> implements CancelQueueTask {

    public CancelQueueTaskImp() {
        super(TimeTableApi.class);
    }

    @Override
    public void cancel(int arrangeCourseId, OnResultListener<String, NetworkError> listener) {
       // The single id is wrapped in a map under "arrangeCourseId", so 42 becomes
       // {arrangeCourseId=42}.
       Map<String,Integer> data=new HashMap<>();
       data.put("arrangeCourseId",arrangeCourseId);
       task(getService().cancelQueue(data),listener);
    }
}
