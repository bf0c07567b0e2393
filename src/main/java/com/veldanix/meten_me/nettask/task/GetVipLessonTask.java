/*
 * Declares a fetch of the VipLevelCourse for a given Level, reported to the listener or as a
 * NetworkError.
 */
package com.veldanix.meten_me.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.course.Level;
import com.veldanix.meten_me.model.entity.vip.home.VipLevelCourse;

public interface GetVipLessonTask extends BaseTask {
    void get(Level level, OnResultListener<VipLevelCourse, NetworkError> onResultListener);
}
