/*
 * Paged lookup: a page number and page size go in, and a List of FindBookCourse or a NetworkError
 * reaches the listener.
 */
package com.veldanix.meten_me.nettask.task.find;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.FindBookCourse;

import java.util.List;

public interface GetFindIndexTask extends BaseTask {
    void get(int page, int pageSize,OnResultListener<List<FindBookCourse>,NetworkError> l);
}
