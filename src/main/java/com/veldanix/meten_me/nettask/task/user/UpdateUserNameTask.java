/*
 * Declares update(), which sends a name string; success carries an untyped Object and failure a
 * NetworkError.
 */
package com.veldanix.meten_me.nettask.task.user;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;

public interface UpdateUserNameTask extends BaseTask {
    void update(String name, OnResultListener<Object, NetworkError> listener);
}
