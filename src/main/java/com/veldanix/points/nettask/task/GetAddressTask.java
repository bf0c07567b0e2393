/*
 * Declares a request that delivers a list of Address, or a NetworkError, to the listener; cancel
 * comes from BaseTask.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.Address;

import java.util.List;

public interface GetAddressTask extends BaseTask {

    void get(OnResultListener<List<Address>, NetworkError> listener);
}
