/*
 * Declares punch(), which sends a date string and delivers one PuchCardResult or a NetworkError;
 * the date uses the calendar request's form.
 */
package com.veldanix.meten_me.nettask.task.punch;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.punch.PuchCardResult;

public interface PunchCardTask extends BaseTask {
    /**
     *
     * @param date        2018-01-01
     * @param listener
     */
    void punch(String date, OnResultListener<PuchCardResult, NetworkError> listener);
}
