/*
 * Paged lookup: a page number and page size go in, and a List of ClassifyBCourse or a NetworkError
 * reaches the listener.
 */
package com.veldanix.meten_me.nettask.task.comment;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.ClassifyBCourse;

import java.util.List;

/**
 * 得到待评价
 */
public interface GetWaitingTask extends BaseTask {
    void get(int page, int pageSize, OnResultListener<List<ClassifyBCourse>, NetworkError> l);
}
