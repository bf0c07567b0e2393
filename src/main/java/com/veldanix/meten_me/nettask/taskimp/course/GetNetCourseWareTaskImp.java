/*
 * Loads the list of WareGroup entries for one net course id through NetCourseApi.getNetCourseWare,
 * and the task helper inherited from SingleTaskExecute runs the call and reports to the listener.
 */
package com.veldanix.meten_me.nettask.taskimp.course;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.netcourse.WareGroup;
import com.veldanix.meten_me.nettask.api.NetCourseApi;
import com.veldanix.meten_me.nettask.task.course.GetNetCourseWareTask;

import java.util.List;

public class GetNetCourseWareTaskImp extends SingleTaskExecute<NetCourseApi, List<WareGroup>> implements GetNetCourseWareTask {
    public GetNetCourseWareTaskImp() {
        super(NetCourseApi.class);
    }

    @Override
    public void get(int netCourseId, OnResultListener<List<WareGroup>, NetworkError> listener) {
        // netCourseId is forwarded unchanged, and no check is made here on zero or negative ids.
        task(getService().getNetCourseWare(netCourseId),listener);
    }
}
