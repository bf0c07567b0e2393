/*
 * Declares the lecture list fetch for one tab id, reporting a list of LectureGroup or a
 * NetworkError to the listener.
 */
package com.veldanix.meten_me.nettask.task.lecture;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.lecture.LectureGroup;

import java.util.List;

/**
 * 获取讲座列表
 */
public interface GetVideoListTask extends BaseTask {
    void get(int tabId, OnResultListener<List<LectureGroup>, NetworkError> listener);
}
