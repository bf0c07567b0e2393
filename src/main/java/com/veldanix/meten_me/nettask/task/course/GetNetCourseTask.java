/*
 * Fetches one NetCoursePack from an int type and an account id, passing it or a NetworkError to
 * the listener.
 */
package com.veldanix.meten_me.nettask.task.course;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.NetCoursePack;

public interface GetNetCourseTask extends BaseTask {
    void get(int type, int accountId, OnResultListener<NetCoursePack,NetworkError> l);
}
