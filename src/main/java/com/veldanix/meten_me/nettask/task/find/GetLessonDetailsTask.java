/*
 * Fetches one FindBookCourse by an int lesson id and passes it or a NetworkError to the listener.
 */
package com.veldanix.meten_me.nettask.task.find;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.FindBookCourse;

//获取课程的详细信息
public interface GetLessonDetailsTask extends BaseTask {
    void get(int lessonId, OnResultListener<FindBookCourse, NetworkError> l);
}
