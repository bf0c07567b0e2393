/*
 * Declares a lookup of OrderDetails by order id, answered through the listener with the details or
 * with a NetworkError.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.goods.OrderDetails;

public interface GetOrderDetails extends BaseTask {

    void get(int orderId, OnResultListener<OrderDetails, NetworkError> listener);
}
