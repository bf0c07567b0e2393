/*
 * Fetches one VipLesson from a course id and a lesson id, delivering it or a NetworkError to the
 * listener.
 */
package com.veldanix.meten_me.nettask.task.course;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.vip.VipLesson;

/**
 * vip信息
 */
public interface GetVipCourseDetailsTask extends BaseTask {
    void get(int courseId, int lessonId, OnResultListener<VipLesson, NetworkError> l);
}
