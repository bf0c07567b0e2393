/*
 * Declares a tool exchange by tool id and quantity that reports a Boolean or a NetworkError;
 * cancel comes through BaseTask.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;

public interface ExchangeToolTask extends BaseTask {

    void exchange(int propId, int qty, OnResultListener<Boolean, NetworkError> listener);
}
