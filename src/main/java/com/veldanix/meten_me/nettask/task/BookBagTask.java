/*
 * Declares the booking call for a course bag, taking the level, arrangement and contract level
 * ids. It reports a Boolean or a NetworkError through the listener.
 */
package com.veldanix.meten_me.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;

public interface BookBagTask extends BaseTask {
    void book(int productLevelId, int arrangeCourseId, int contractLevelId, OnResultListener<Boolean, NetworkError> onResultListener);
}
