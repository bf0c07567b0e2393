/*
 * Declares submitting monthly questionnaire answers packed in a MonthQestionDto; on success the
 * listener receives a Reward, otherwise a NetworkError.
 */
package com.veldanix.meten_me.nettask.task.month;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.Reward;
import com.veldanix.meten_me.nettask.dto.MonthQestionDto;

/**
 * 提交月问卷
 */

public interface MonthQCommitTask extends BaseTask {
    void commit(MonthQestionDto monthQestionDto, OnResultListener<Reward, NetworkError> listener);
}
