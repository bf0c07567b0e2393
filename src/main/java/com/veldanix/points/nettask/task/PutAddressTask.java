/*
 * Declares a request that sends an Address and answers with an Address, or with a NetworkError,
 * through the listener.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.Address;

public interface PutAddressTask extends BaseTask {

    void put(Address address, OnResultListener<Address, NetworkError> listener);
}
