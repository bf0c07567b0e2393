/*
 * Takes no inputs; its listener is typed to receive a List of ELibLevel entities or a
 * NetworkError.
 */
package com.veldanix.meten_me.nettask.task.course;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.course.ELibLevel;

import java.util.List;

/**
 * 获得所有级别
 */
public interface GetElibLevelTask extends BaseTask {
    void get(OnResultListener<List<ELibLevel>, NetworkError> l);
}
