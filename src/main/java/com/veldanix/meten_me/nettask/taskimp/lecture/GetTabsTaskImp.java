/*
 * Loads the lecture tab list: the constructor binds the LectureApi service type, and get hands the
 * getTabs request and the caller's listener to the inherited task method, typed for a List of
 * LectureTab or a NetworkError.
 */
package com.veldanix.meten_me.nettask.taskimp.lecture;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.lecture.LectureTab;
import com.veldanix.meten_me.nettask.api.LectureApi;
import com.veldanix.meten_me.nettask.task.lecture.GetTabsTask;

import java.util.List;

public class GetTabsTaskImp extends SingleTaskExecute<LectureApi, List<LectureTab>> implements GetTabsTask {

    public GetTabsTaskImp() {
        super(LectureApi.class);
    }

    @Override
    public void get(OnResultListener<List<LectureTab>, NetworkError> listener) {
        task(getService().getTabs(), listener);
    }
}
