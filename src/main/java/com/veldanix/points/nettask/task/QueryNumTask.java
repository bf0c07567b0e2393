/*
 * Declares a query that answers with one TaskUnFinish, or with a NetworkError, through the
 * listener.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.TaskUnFinish;

public interface QueryNumTask extends BaseTask {

    void query(OnResultListener<TaskUnFinish, NetworkError> listener);
}
