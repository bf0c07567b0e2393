/*
 * Declares cancel() for one queue entry identified by an int id, delivering a String or a
 * NetworkError.
 */
package com.veldanix.meten_me.nettask.task.timetable;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;

public interface CancelQueueTask extends BaseTask {
    void cancel(int courseBagQueueId, OnResultListener<String, NetworkError> listener);
}
