/*
 * Fetches one page of past net courses as a NetCoursePack through NetCourseApi.getHistoryCourse,
 * packing the paging values into a map before the call is handed to the inherited task helper.
 */
package com.veldanix.meten_me.nettask.taskimp.course;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.NetCoursePack;
import com.veldanix.meten_me.nettask.api.NetCourseApi;
import com.veldanix.meten_me.nettask.task.course.GetNetCourseTask;

import java.util.HashMap;
import java.util.Map;

public class GetHistoryNetCourseTask extends SingleTaskExecute<NetCourseApi, NetCoursePack> implements GetNetCourseTask {
    public GetHistoryNetCourseTask() {
        super(NetCourseApi.class);

    }
    @Override
    public void get(int pageIndex, int pageSize, OnResultListener<NetCoursePack, NetworkError> listener) {
        // Boxes the paging values under the keys PageIndex and PageSize, so pageIndex 2 and
        // pageSize 20 become {PageIndex=2, PageSize=20}, and the key strings are passed exactly as
        // written.
        Map<String,Integer> map=new HashMap<>();
        map.put("PageIndex",pageIndex);
        map.put("PageSize",pageSize);
        task(getService().getHistoryCourse(map), listener);
    }
}
