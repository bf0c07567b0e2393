/*
 * Declares a request for one PointsLevel, answered through the listener or failed with a
 * NetworkError.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.PointsLevel;

public interface GetLevelUpdateTask extends BaseTask {
    void get(OnResultListener<PointsLevel, NetworkError> listener);
}
