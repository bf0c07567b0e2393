/*
 * Declares an init request that answers with one InitCombine, or with a NetworkError, through the
 * listener.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.InitCombine;

public interface PointsInitTask extends BaseTask {

    void init(OnResultListener<InitCombine, NetworkError> listener);
}
