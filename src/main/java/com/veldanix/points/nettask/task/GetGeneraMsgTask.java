/*
 * Declares a request for a single GeneraMsg, which is delivered or failed with a NetworkError
 * through the listener.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.GeneraMsg;

public interface GetGeneraMsgTask extends BaseTask {

    void get(OnResultListener<GeneraMsg, NetworkError> listener);
}
