/*
 * Declares the detail fetch for one task id, reporting a Questionnaire from the evaluate package
 * or a NetworkError to the listener.
 */
package com.veldanix.meten_me.nettask.task.month;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.evaluate.Questionnaire;

/**
 * 月历史记录
 */

public interface GetDetailsTask extends BaseTask {
    void get(int taskId, OnResultListener<Questionnaire, NetworkError> listener);
}
