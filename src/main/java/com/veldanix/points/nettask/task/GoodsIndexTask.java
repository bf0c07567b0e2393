/*
 * Declares one request whose success carries a TwoCouple of a Banner list and a Category list, or
 * a NetworkError on failure.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.TwoCouple;
import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.goods.Banner;
import com.veldanix.points.entity.goods.Category;

import java.util.List;

public interface GoodsIndexTask extends BaseTask {

    void get(OnResultListener<TwoCouple<List<Banner>, List<Category>>, NetworkError> listener);
}
