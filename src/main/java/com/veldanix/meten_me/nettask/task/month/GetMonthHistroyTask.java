/*
 * Declares the history fetch for one year and month, given as two ints, reporting a list of
 * ClassifyMonthRecord or a NetworkError through the listener.
 */
package com.veldanix.meten_me.nettask.task.month;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.evaluate.ClassifyMonthRecord;

import java.util.List;

/**
 * 获取历史纪录
 */

public interface GetMonthHistroyTask extends BaseTask {
    void get(int year, int month, OnResultListener<List<ClassifyMonthRecord>, NetworkError> listener);
}
