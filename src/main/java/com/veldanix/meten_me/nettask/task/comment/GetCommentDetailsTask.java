/*
 * Looks up one CommentDetails entity by an int comment id and reports it or a NetworkError to the
 * listener.
 */
package com.veldanix.meten_me.nettask.task.comment;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.CommentDetails;

/**
 * 得到评价详情
 */
public interface GetCommentDetailsTask extends BaseTask {
    void get(int commentId, OnResultListener<CommentDetails, NetworkError> l);
}
