/*
 * Implements the calendar task interface for a calendar id, a developer id and a listener, but as
 * written neither get nor cancel does anything or calls the listener.
 */
package com.veldanix.meten_me.nettask.taskimp.hello;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.hello.HelloCourse;
import com.veldanix.meten_me.nettask.task.hello.GetCalenderTask;

import java.util.List;

public class GetCalendarTaskImp implements GetCalenderTask {
    public GetCalendarTaskImp() {
    }

    @Override
    public void get(String calendarId, String developerId, OnResultListener<List<HelloCourse>, NetworkError> listener) {

    }

    @Override
    public void cancel() {

    }
}
