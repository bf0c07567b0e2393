/*
 * Paged lookup of ClassifyBCourse lists between a start and an end time, both passed as Strings,
 * with the list or a NetworkError going to the listener.
 */
package com.veldanix.meten_me.nettask.task.comment;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.ClassifyBCourse;

import java.util.List;

public interface GetHistoryTask extends BaseTask {
    void get(String startTime, String endTime, int page, int pageSize,
             OnResultListener<List<ClassifyBCourse>, NetworkError> l);
}
