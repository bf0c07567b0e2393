/*
 * Declares the hello home page loads. init and refresh both deliver a Combin bundle of progress,
 * today's courses and calendar courses, while getCalendar fetches one year and month on its own.
 */
package com.veldanix.meten_me.nettask.task.hello;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.TwoCouple;
import com.veldanix.meten_me.model.entity.hello.HelloCourse;
import com.veldanix.meten_me.model.entity.hello.HelloProgress;

import java.util.List;

/**
 * 获取hello主页需要的数据：课程进度，今日课程数据，日历数据
 */

public interface HelloIndexTask extends BaseTask {
    void init(OnResultListener<Combin, NetworkError> listener);

    /**
     * Unlike init, refresh takes a today string from the caller but delivers the same Combin
     * shape.
     */
    void refresh(String today, OnResultListener<Combin, NetworkError> listener);

    /**
     * The result pairs the HelloCourse list with a Boolean inside a TwoCouple.
     */
    void getCalendar(int year, int month, OnResultListener<TwoCouple<List<HelloCourse>, Boolean>, NetworkError> listener);

    /**
     * The fields are final and set only by the constructor, and the lists are stored as given.
     */
    class Combin {
        public final HelloProgress progress;
        public final List<HelloCourse> today;
        public final List<HelloCourse> calendars;

        public Combin(HelloProgress progress, List<HelloCourse> today, List<HelloCourse> calendars) {
            this.progress = progress;
            this.today = today;
            this.calendars = calendars;
        }
    }
}
