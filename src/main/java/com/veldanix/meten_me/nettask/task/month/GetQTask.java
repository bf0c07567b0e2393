/*
 * Declares the monthly questionnaire question fetch, which takes no arguments and reports an
 * evaluate Questionnaire or a NetworkError.
 */
package com.veldanix.meten_me.nettask.task.month;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.evaluate.Questionnaire;

/**
 * 获取月问卷题目
 */

public interface GetQTask extends BaseTask {
    void get(OnResultListener<Questionnaire, NetworkError> listener);
}
