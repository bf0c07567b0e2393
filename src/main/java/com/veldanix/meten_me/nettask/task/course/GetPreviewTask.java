/*
 * For an account id and a ware id, delivers a Lesson and a Preview together in one TwoCouple, so
 * the listener gets both in a single callback, or a NetworkError.
 */
package com.veldanix.meten_me.nettask.task.course;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.TwoCouple;
import com.veldanix.meten_me.model.entity.course.Lesson;
import com.veldanix.meten_me.model.entity.course.Preview;

/**
 * 获得观看列表
 */
public interface GetPreviewTask extends BaseTask {
    void get(int accountId,int wareId,OnResultListener<TwoCouple<Lesson, Preview>,NetworkError> l);
}
