/*
 * Declares an update for one message id that reports a Boolean result or a NetworkError.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;

public interface UpdateGeneraMsgTask extends BaseTask {

    void update(int msgId, OnResultListener<Boolean, NetworkError> listener);
}
