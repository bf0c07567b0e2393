/*
 * Declares a request without parameters whose listener receives an Integer count or a
 * NetworkError.
 */
package com.veldanix.meten_me.nettask.task.timetable;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;

public interface GetUnCommentCountTask extends BaseTask {
    void get(OnResultListener<Integer, NetworkError> listener);
}
