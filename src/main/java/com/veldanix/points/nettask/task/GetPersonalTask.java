/*
 * Declares a request that gathers user info, a level and an order into one Combine result, and a
 * refreshOrder call whose success carries only an Order.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.MyLevel;
import com.veldanix.points.entity.PointsUserInfo;
import com.veldanix.points.entity.goods.Order;

public interface GetPersonalTask extends BaseTask {

    void get(OnResultListener<Combine, NetworkError> listener);

    void refreshOrder(OnResultListener<Order, NetworkError> listener);

    /**
     * Mutable holder whose three public fields carry the parts of get's result.
     */
    class Combine {
        public PointsUserInfo userInfo;
        public MyLevel myLevel;
        public Order order;
    }
}
