/*
 * Declares upload(), which takes a file path and delivers a String result or a NetworkError.
 */
package com.veldanix.meten_me.nettask.task.p;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;

public interface UpdateProfileTask extends BaseTask {
    void upload(String filePath, OnResultListener<String, NetworkError> listener);
}
