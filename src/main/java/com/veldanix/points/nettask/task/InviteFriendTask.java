/*
 * Declares a request that sends an InviteFill and reports a Boolean result or a NetworkError
 * through the listener.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.invite.InviteFill;

public interface InviteFriendTask extends BaseTask {
    void fill(InviteFill inviteFill, OnResultListener<Boolean, NetworkError> listener);
}
