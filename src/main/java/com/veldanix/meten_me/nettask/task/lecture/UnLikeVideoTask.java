/*
 * Declares undoing a like; it takes an int named courseId and reports a Boolean or a NetworkError.
 */
package com.veldanix.meten_me.nettask.task.lecture;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;

/**
 * 取消喜欢
 */
public interface UnLikeVideoTask extends BaseTask {
    void unLike(int courseId, OnResultListener<Boolean, NetworkError> listener);
}
