/*
 * Declares a request that returns a list of InviteStep, or a NetworkError, through the listener's
 * callbacks.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.invite.InviteStep;

import java.util.List;

public interface InviteTask extends BaseTask {
    void get(OnResultListener<List<InviteStep>, NetworkError> listener);
}
