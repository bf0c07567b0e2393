/*
 * Declares a paged request, taking a page index and a page size, that delivers a list of
 * ClassifyBCourse entries or a NetworkError.
 */
package com.veldanix.meten_me.nettask.task.timetable;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.ClassifyBCourse;

import java.util.List;

public interface GetWaittingTask extends BaseTask {
    void get(int pageIndex, int pageSize, OnResultListener<List<ClassifyBCourse>, NetworkError> listener);
}
