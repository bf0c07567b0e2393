/*
 * Takes an int id and an int level and hands the listener a List of ELibData entities or a
 * NetworkError.
 */
package com.veldanix.meten_me.nettask.task.course;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.course.ELibData;

import java.util.List;

/**
 * 更新ELib
 */
public interface GetEliDataTask extends BaseTask {
    void get(int id, int level, OnResultListener<List<ELibData>, NetworkError> l);
}
