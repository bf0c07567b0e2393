/*
 * Declares a parameterless fetch of a PointsTool list; GetExchangeToolsTask and GetMyToolsTask
 * both implement it.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.PointsTool;

import java.util.List;

public interface GetToolsTask extends BaseTask {

    void get(OnResultListener<List<PointsTool>, NetworkError> listener);

}
