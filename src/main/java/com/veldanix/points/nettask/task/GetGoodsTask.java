/*
 * Declares a paged Goods listing that also takes a category id and a sort type, and answers with a
 * list or a NetworkError.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.goods.Goods;

import java.util.List;

public interface GetGoodsTask extends BaseTask {
    void get(int page, int categoryId, int sortType, OnResultListener<List<Goods>, NetworkError> listener);
}
