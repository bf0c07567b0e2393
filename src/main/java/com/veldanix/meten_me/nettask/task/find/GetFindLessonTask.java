/*
 * Paged lookup like the find index call but also narrowed by an int type id, yielding
 * FindBookCourse lists or a NetworkError.
 */
package com.veldanix.meten_me.nettask.task.find;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.FindBookCourse;

import java.util.List;

public interface GetFindLessonTask extends BaseTask {
    void get(int typeId, int page, int pageSize,
             OnResultListener<List<FindBookCourse>, NetworkError> l);
}
