/*
 * Requests the list of ELibData entries for one level and status through CourseApi.getElibData,
 * passing that call and the listener to the task helper inherited from SingleTaskExecute.
 */
package com.veldanix.meten_me.nettask.taskimp.course;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.course.ELibData;
import com.veldanix.meten_me.nettask.api.CourseApi;
import com.veldanix.meten_me.nettask.task.course.GetEliDataTask;

import java.util.List;

public class GetEliDataTaskImp extends SingleTaskExecute<CourseApi, List<ELibData>> implements GetEliDataTask{

    public GetEliDataTaskImp() {
        super(CourseApi.class);
    }

    @Override
    public void get(int levelId,int status, OnResultListener<List<ELibData>, NetworkError> listener) {
        // levelId and status reach getElibData in the same order this method declares them.
        task(getService().getElibData(levelId,status),listener);
    }
}
