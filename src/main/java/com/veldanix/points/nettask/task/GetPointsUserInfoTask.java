/*
 * Declares a request that answers with a TwoCouple holding a MyLevel first and a PointsUserInfo
 * second, or with a NetworkError on failure.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.TwoCouple;
import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.MyLevel;
import com.veldanix.points.entity.PointsUserInfo;

public interface GetPointsUserInfoTask extends BaseTask {

    void get(final OnResultListener<TwoCouple<MyLevel, PointsUserInfo>, NetworkError> listener);
}
