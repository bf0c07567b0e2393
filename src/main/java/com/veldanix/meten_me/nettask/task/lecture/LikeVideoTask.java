/*
 * Declares liking a lecture video by its id; the listener gets a Boolean outcome or a
 * NetworkError.
 */
package com.veldanix.meten_me.nettask.task.lecture;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;

/**
 * 喜欢讲座
 */
public interface LikeVideoTask extends BaseTask {
    void like(int videoId, OnResultListener<Boolean, NetworkError> listener);
}
