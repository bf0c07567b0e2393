/*
 * Fetches the details of one lecture: get passes both ids to LectureApi.getDetails and hands that
 * request, with the caller's listener, to the inherited task method, typed for a Lecture or a
 * NetworkError.
 */
package com.veldanix.meten_me.nettask.taskimp.lecture;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.lecture.Lecture;
import com.veldanix.meten_me.nettask.api.LectureApi;
import com.veldanix.meten_me.nettask.task.lecture.GetLectureTask;

public class GetLectureTaskImp extends SingleTaskExecute<LectureApi, Lecture> implements GetLectureTask {
    public GetLectureTaskImp() {
        super(LectureApi.class);
    }

    @Override
    public void get(int vid, int vgid, OnResultListener<Lecture, NetworkError> listener) {
        task(getService().getDetails(vid, vgid), listener);
    }
}
