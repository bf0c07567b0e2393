/*
 * Declares a request for one RewardMsg, answered with the object or with a NetworkError through
 * the listener.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.RewardMsg;

public interface GetRewardMsgTask extends BaseTask {
    void get(OnResultListener<RewardMsg,NetworkError> listener);
}
