/*
 * Saves a SaveVideoParams object; the listener is typed to receive a Reward entity in return or a
 * NetworkError.
 */
package com.veldanix.meten_me.nettask.task.exercise;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.Reward;
import com.veldanix.meten_me.nettask.dto.SaveVideoParams;

public interface SaveRecordTask extends BaseTask {
    void save(SaveVideoParams videoParams, OnResultListener<Reward, NetworkError> l);
}
