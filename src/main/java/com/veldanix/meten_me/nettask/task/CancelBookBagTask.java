/*
 * Declares the cancel call for a booking record, given the user and the cancelling user. It
 * reports a Boolean or a NetworkError to the listener.
 */
package com.veldanix.meten_me.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;

public interface CancelBookBagTask extends BaseTask {
    void cancel(int bookRecordId, int userId, int unBookUserId, OnResultListener<Boolean, NetworkError> onResultListener);

}
