/*
 * Declares a paged Order listing that also takes an int payStatus, and answers with a list or a
 * NetworkError.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.goods.Order;

import java.util.List;

public interface GetOrderListTask extends BaseTask {

    void get(int page, int payStatus, OnResultListener<List<Order>, NetworkError> listener);
}
