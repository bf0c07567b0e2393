/*
 * Declares a request for one WrapPointTask, delivered through the listener or failed with a
 * NetworkError.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.WrapPointTask;

public interface GetPointTask extends BaseTask {

    void get(OnResultListener<WrapPointTask,NetworkError> listener);
}
