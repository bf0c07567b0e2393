/*
 * Declares a reward request by type whose success carries no value, only a Void callback.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;

public interface GetRewardTask extends BaseTask {

    void get(int type, OnResultListener<Void, NetworkError> listener);
}
