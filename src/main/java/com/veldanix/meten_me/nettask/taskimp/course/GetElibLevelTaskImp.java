/*
 * Loads the whole list of ELibLevel entries with the parameterless CourseApi.getElibLevel call,
 * and the inherited SingleTaskExecute task helper delivers the result or a NetworkError to the
 * listener.
 */
package com.veldanix.meten_me.nettask.taskimp.course;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.course.ELibLevel;
import com.veldanix.meten_me.nettask.api.CourseApi;
import com.veldanix.meten_me.nettask.task.course.GetElibLevelTask;

import java.util.List;

public class GetElibLevelTaskImp extends SingleTaskExecute<CourseApi, List<ELibLevel>> implements GetElibLevelTask {
    public GetElibLevelTaskImp() {
        super(CourseApi.class);
    }


    @Override
    public void get(OnResultListener<List<ELibLevel>, NetworkError> listener) {
        task(getService().getElibLevel(),listener);
    }
}
