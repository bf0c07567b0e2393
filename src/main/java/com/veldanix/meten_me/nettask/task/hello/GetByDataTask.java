/*
 * Declares a request for hello courses on one day: get takes a date string and reports a
 * HelloCourse list or a NetworkError to its listener.
 */
package com.veldanix.meten_me.nettask.task.hello;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.hello.HelloCourse;

import java.util.List;

/**
 * 根据日期获取hello课程数据
 */

public interface GetByDataTask extends BaseTask {
    void get(String date, OnResultListener<List<HelloCourse>, NetworkError> listener);
}
