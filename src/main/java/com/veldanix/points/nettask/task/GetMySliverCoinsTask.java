/*
 * Declares a request that returns a list of MyCoin, or a NetworkError, through the listener's
 * callbacks.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.MyCoin;

import java.util.List;

public interface GetMySliverCoinsTask extends BaseTask {
    void get(OnResultListener<List<MyCoin>, NetworkError> listener);
}
