/*
 * Declares commit(), which sends a PushResult and delivers the resulting LearnResult or a
 * NetworkError to the listener.
 */
package com.veldanix.meten_me.nettask.task.word;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.word.LearnResult;
import com.veldanix.meten_me.model.entity.word.PushResult;

public interface CommitWordResultTask extends BaseTask {
    void commit(PushResult pushResult, OnResultListener<LearnResult, NetworkError> listener);
}
