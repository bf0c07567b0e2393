/*
 * Declares switching to another product by its id; the listener receives a Boolean result or a
 * NetworkError.
 */
package com.veldanix.meten_me.nettask.task.login;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;

/**
 * 切换产品
 */

public interface ChangeProductTask extends BaseTask {
    void change(int productId, OnResultListener<Boolean, NetworkError> listener);
}
