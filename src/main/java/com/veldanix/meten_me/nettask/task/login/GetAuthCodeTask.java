/*
 * Declares the verification code request for a phone string, reporting a String result or a
 * NetworkError.
 */
package com.veldanix.meten_me.nettask.task.login;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;

/**
 * 验证码
 */

public interface GetAuthCodeTask extends BaseTask{
    void get(String phone,
             OnResultListener<String, NetworkError> listener);
}
