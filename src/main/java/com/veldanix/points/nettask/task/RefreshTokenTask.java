/*
 * Declares a refresh request whose success delivers a String, or a NetworkError on failure.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;

public interface RefreshTokenTask extends BaseTask {

    void refresh(OnResultListener<String, NetworkError> listener);

}
