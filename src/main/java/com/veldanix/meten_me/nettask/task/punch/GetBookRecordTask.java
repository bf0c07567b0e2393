/*
 * Declares a request keyed by a date string whose listener receives a list of CourseTimeTable
 * entries or a NetworkError.
 */
package com.veldanix.meten_me.nettask.task.punch;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.punch.CourseTimeTable;

import java.util.List;

public interface GetBookRecordTask extends BaseTask {
    void get(String date, OnResultListener<List<CourseTimeTable>, NetworkError> listener);
}
