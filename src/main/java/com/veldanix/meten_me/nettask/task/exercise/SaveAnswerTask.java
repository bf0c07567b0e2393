/*
 * Saves one CommitAnswerParams object and reports an Answer entity or a NetworkError back to the
 * listener.
 */
package com.veldanix.meten_me.nettask.task.exercise;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.course.exercise.Answer;
import com.veldanix.meten_me.nettask.dto.CommitAnswerParams;

public interface SaveAnswerTask extends BaseTask {
    void save(CommitAnswerParams commitAnswerParams, OnResultListener<Answer, NetworkError> l);
}
