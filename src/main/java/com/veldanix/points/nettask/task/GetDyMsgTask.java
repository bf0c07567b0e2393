/*
 * Declares a paged request that returns a list of PointsMsg, or a NetworkError, through the
 * listener's callbacks.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.PointsMsg;

import java.util.List;

public interface GetDyMsgTask extends BaseTask {
    void get(int page, OnResultListener<List<PointsMsg>, NetworkError> listener);
}
