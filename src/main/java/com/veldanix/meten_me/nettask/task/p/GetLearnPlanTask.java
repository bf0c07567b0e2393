/*
 * Declares a request without parameters whose listener receives a list of LearnPlan entries, or a
 * NetworkError on failure.
 */
package com.veldanix.meten_me.nettask.task.p;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.LearnPlan;

import java.util.List;

public interface GetLearnPlanTask extends BaseTask {

    void get(OnResultListener<List<LearnPlan>, NetworkError> listener);
}
