/*
 * Declares the lecture section list request, which takes no arguments and gives the listener a
 * list of LectureTab or a NetworkError.
 */
package com.veldanix.meten_me.nettask.task.lecture;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.lecture.LectureTab;

import java.util.List;

/**
 * 获取讲座板块列表
 */
public interface GetTabsTask extends BaseTask {
    void get(OnResultListener<List<LectureTab>, NetworkError> listener);
}
