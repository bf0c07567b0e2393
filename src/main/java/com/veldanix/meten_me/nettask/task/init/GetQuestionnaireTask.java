/*
 * Declares the monthly questionnaire fetch, returning one Questionnaire from the model entity
 * package, not the evaluate one, or a NetworkError via the listener.
 */
package com.veldanix.meten_me.nettask.task.init;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.Questionnaire;

/**
 * Description:按月发送问卷接口
 */

public interface GetQuestionnaireTask extends BaseTask {
    void get(OnResultListener<Questionnaire, NetworkError> listener);
}
