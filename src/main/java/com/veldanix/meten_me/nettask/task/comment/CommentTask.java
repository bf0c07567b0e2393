/*
 * Submits a CommentDto, and the listener is typed to receive a Reward entity in return or a
 * NetworkError.
 */
package com.veldanix.meten_me.nettask.task.comment;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.Reward;
import com.veldanix.meten_me.nettask.dto.CommentDto;

/**
 * 评价
 */
public interface CommentTask extends BaseTask {
    void commit(CommentDto commentDto, OnResultListener<Reward, NetworkError> l);
}
