/*
 * Declares a request that delivers one ChainAddress, or a NetworkError on failure, through the
 * listener.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.ChainAddress;

public interface GetChinaAddressTask extends BaseTask {

    void get(OnResultListener<ChainAddress, NetworkError> listener);
}
