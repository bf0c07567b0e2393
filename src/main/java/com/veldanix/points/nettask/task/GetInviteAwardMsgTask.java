/*
 * Declares a request for one InviteAwardMsg, answered through the listener with the object or with
 * a NetworkError.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.invite.InviteAwardMsg;

public interface GetInviteAwardMsgTask extends BaseTask {
    void get(OnResultListener<InviteAwardMsg, NetworkError> listener);
}
