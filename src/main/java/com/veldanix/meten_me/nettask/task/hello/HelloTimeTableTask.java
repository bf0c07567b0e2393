/*
 * Declares a request with no arguments for the hello timetable directory, reporting a list of
 * HelloSubject or a NetworkError to the listener.
 */
package com.veldanix.meten_me.nettask.task.hello;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.hello.HelloSubject;

import java.util.List;

/**
 * hello课程表时间目录
 */

public interface HelloTimeTableTask extends BaseTask {
    void get(OnResultListener<List<HelloSubject>, NetworkError> listener);
}
