/*
 * Declares the question fetch for a lecture, keyed by both a video id and a material id, reporting
 * a Lecture or a NetworkError.
 */
package com.veldanix.meten_me.nettask.task.lecture;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.lecture.Lecture;

/**
 * 获取题目
 */
public interface GetLectureTask extends BaseTask {
    void get(int videoId, int materialId, OnResultListener<Lecture, NetworkError> listener);
}
