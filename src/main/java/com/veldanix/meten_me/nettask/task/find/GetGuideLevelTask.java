/*
 * Takes no inputs; its listener is typed to receive a List of GuideLevel entities or a
 * NetworkError.
 */
package com.veldanix.meten_me.nettask.task.find;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.GuideLevel;

import java.util.List;

public interface GetGuideLevelTask extends BaseTask {
    void get(OnResultListener<List<GuideLevel>, NetworkError> l);
}
