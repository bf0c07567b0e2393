/*
 * Declares the fetch of interface permission entries, which takes no arguments and reports a list
 * of Right or a NetworkError to the listener.
 */
package com.veldanix.meten_me.nettask.task.init;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.Right;

import java.util.List;

/**
 * 获取 接口权限信息
 */

public interface CheckRightTask extends BaseTask {
    void check(OnResultListener<List<Right>, NetworkError> listener);
}
