/*
 * Fetches a List of WareGroup entities for an int ware id and passes the list or a NetworkError to
 * the listener.
 */
package com.veldanix.meten_me.nettask.task.course;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.netcourse.WareGroup;

import java.util.List;

public interface GetNetCourseWareTask extends BaseTask {
    void get(int wareId, OnResultListener<List<WareGroup>,NetworkError> l);
}
