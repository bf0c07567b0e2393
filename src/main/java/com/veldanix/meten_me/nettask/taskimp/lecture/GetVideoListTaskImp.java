/*
 * Loads lecture groups for one id: get passes the id unchanged to LectureApi.getListById and gives
 * that request and the listener to the inherited task method, whose result type is a List of
 * LectureGroup or a NetworkError.
 */
package com.veldanix.meten_me.nettask.taskimp.lecture;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.lecture.LectureGroup;
import com.veldanix.meten_me.nettask.api.LectureApi;
import com.veldanix.meten_me.nettask.task.lecture.GetVideoListTask;

import java.util.List;

public class GetVideoListTaskImp extends SingleTaskExecute<LectureApi, List<LectureGroup>> implements GetVideoListTask {

    public GetVideoListTaskImp() {
        super(LectureApi.class);
    }

    @Override
    public void get(int id, OnResultListener<List<LectureGroup>, NetworkError> listener) {
        task(getService().getListById(id), listener);
    }
}
