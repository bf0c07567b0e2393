/*
 * Declares the level list request, which takes no arguments and reports a list of Level or a
 * NetworkError.
 */
package com.veldanix.meten_me.nettask.task.lesson;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.course.Level;

import java.util.List;

public interface GetLevelsTask extends BaseTask {
    void get(OnResultListener<List<Level>, NetworkError> listener);
}
