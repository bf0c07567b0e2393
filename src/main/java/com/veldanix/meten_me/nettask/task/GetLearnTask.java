/*
 * Declares a fetch of the task item group for a user and level, delivered to the listener or
 * reported as a NetworkError.
 */
package com.veldanix.meten_me.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.course.TaskItemGroup;

public interface GetLearnTask extends BaseTask {
    void get(int userId, int levelId, OnResultListener<TaskItemGroup, NetworkError> onResultListener);
}
