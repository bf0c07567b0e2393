/*
 * Declares a parameterless fetch of course levels, delivered to the listener as a CourseLevel list
 * or a NetworkError.
 */
package com.veldanix.meten_me.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.book.CourseLevel;

import java.util.List;

public interface GetLevelTask extends BaseTask {

    void get(OnResultListener<List<CourseLevel>, NetworkError> onResultListener);
}
