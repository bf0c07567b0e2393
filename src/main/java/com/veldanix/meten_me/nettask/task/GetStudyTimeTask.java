/*
 * Has the same signature and result type as GetStudyStatusTask, a StudyStatus or a NetworkError,
 * and takes no inputs.
 */
package com.veldanix.meten_me.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.StudyStatus;

public interface GetStudyTimeTask extends BaseTask {

    void get(OnResultListener<StudyStatus, NetworkError> onResultListener);
}
