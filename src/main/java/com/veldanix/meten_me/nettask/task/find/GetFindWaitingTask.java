/*
 * Takes no inputs; its listener receives a List of FindCourse entities, not FindBookCourse, or a
 * NetworkError.
 */
package com.veldanix.meten_me.nettask.task.find;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.FindCourse;

import java.util.List;

public interface GetFindWaitingTask extends BaseTask {
    void get(OnResultListener<List<FindCourse>, NetworkError> l);
}
