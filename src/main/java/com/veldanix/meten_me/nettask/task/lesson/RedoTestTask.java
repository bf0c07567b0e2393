/*
 * Declares a redo request taking a task id and a level, reporting a RedoTest entity or a
 * NetworkError to the listener.
 */
package com.veldanix.meten_me.nettask.task.lesson;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.course.RedoTest;

public interface RedoTestTask extends BaseTask {
    void redo(int taskId, int level, OnResultListener<RedoTest,NetworkError> listener);
}
