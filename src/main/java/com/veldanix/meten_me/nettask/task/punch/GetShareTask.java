/*
 * Declares a request without parameters whose success value pairs a StudyStatus with a list of
 * ShareImg entries inside a TwoCouple; failures arrive as a NetworkError.
 */
package com.veldanix.meten_me.nettask.task.punch;

import com.veldanix.meten.TwoCouple;
import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.ShareImg;
import com.veldanix.meten_me.model.entity.StudyStatus;

import java.util.List;

public interface GetShareTask extends BaseTask {
    void get(OnResultListener<TwoCouple<StudyStatus, List<ShareImg>>, NetworkError> listener);
}
