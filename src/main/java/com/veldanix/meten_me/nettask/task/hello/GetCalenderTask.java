/*
 * Declares a calendar fetch that takes two date strings, first and last, and reports a HelloCourse
 * list or a NetworkError through the listener.
 */
package com.veldanix.meten_me.nettask.task.hello;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.hello.HelloCourse;

import java.util.List;

/**
 * 获取日历数据
 */

public interface GetCalenderTask extends BaseTask{
    void get(String first, String last, OnResultListener<List<HelloCourse>, NetworkError> listener);
}
