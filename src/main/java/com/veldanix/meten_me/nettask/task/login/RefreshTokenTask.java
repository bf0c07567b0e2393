/*
 * Declares the token refresh, which takes no arguments and hands the listener a UserToken or a
 * NetworkError.
 */
package com.veldanix.meten_me.nettask.task.login;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.user.UserToken;

/**
 * 刷新token
 */

public interface RefreshTokenTask extends BaseTask {
    void refresh(OnResultListener<UserToken, NetworkError> listener);
}
