/*
 * Declares a request with no arguments for the ad list, delivered to the listener as a list of Ad
 * or a NetworkError.
 */
package com.veldanix.meten_me.nettask.task.init;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.Ad;

import java.util.List;

/**
 * 获取广告列表
 */

public interface GetAdsTask extends BaseTask {
    void get(OnResultListener<List<Ad>, NetworkError> listener);
}
