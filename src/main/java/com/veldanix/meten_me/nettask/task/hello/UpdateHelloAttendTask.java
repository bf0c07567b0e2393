/*
 * Declares the attendance update for one course id; the listener receives a Boolean result or a
 * NetworkError.
 */
package com.veldanix.meten_me.nettask.task.hello;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;

/**
 * 更新打卡状态
 */

public interface UpdateHelloAttendTask extends BaseTask {
    void update(int courseId, OnResultListener<Boolean, NetworkError> listener);
}
