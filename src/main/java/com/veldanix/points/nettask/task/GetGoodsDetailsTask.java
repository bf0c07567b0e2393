/*
 * Declares a lookup of GoodsDetails by goods id, answered through the listener's success or
 * failure callback.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.goods.GoodsDetails;

public interface GetGoodsDetailsTask extends BaseTask {
    void get(int goodsId, OnResultListener<GoodsDetails, NetworkError> listener);
}
