/*
 * Declares the order-creation request: goods, count, pay way and address id go in, and a
 * CreateOrder or a NetworkError comes back through the listener.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.goods.CreateOrder;
import com.veldanix.points.entity.goods.Goods;

public interface CreateOrderTask extends BaseTask {

    void create(Goods goods, int count, int payWay, int addrId, OnResultListener<CreateOrder, NetworkError> listener);
}
