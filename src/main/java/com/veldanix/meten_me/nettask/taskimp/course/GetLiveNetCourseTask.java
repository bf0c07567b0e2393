/*
 * Fetches one page of live net courses as a NetCoursePack through NetCourseApi.getLivingCoruse,
 * with the paging values packed into a map first.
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

public class GetLiveNetCourseTask extends SingleTaskExecute<NetCourseApi, NetCoursePack> implements GetNetCourseTask {
    public GetLiveNetCourseTask(){
        super(NetCourseApi.class);
    }

    @Override
    public void get(int pageIndex, int pageSize, OnResultListener<NetCoursePack, NetworkError> listener) {
        // Uses the same PageIndex and PageSize keys as GetHistoryNetCourseTask and the same
        // GetNetCourseTask interface, so a caller can swap the two without changing how it pages.
        Map<String,Integer> map=new HashMap<>();
        map.put("PageIndex",pageIndex);
        map.put("PageSize",pageSize);
        task(getService().getLivingCoruse(map), listener);
    }
}
