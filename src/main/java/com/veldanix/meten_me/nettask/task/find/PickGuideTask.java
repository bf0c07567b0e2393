/*
 * Sends one int id; the listener's success type is plain Object, so no specific result shape is
 * declared.
 */
package com.veldanix.meten_me.nettask.task.find;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;

/**
 * 选择引导id
 */
public interface PickGuideTask extends BaseTask {
    void pick(int id, OnResultListener<Object, NetworkError> l);
}
