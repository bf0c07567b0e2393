/*
 * Declares an order submission that takes an address id and an int type, and answers with a
 * CreateOrder or a NetworkError.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.goods.CreateOrder;

public interface SubmitOrderTask extends BaseTask {

    void submit(int addressId, int type, OnResultListener<CreateOrder, NetworkError> listener);
}
