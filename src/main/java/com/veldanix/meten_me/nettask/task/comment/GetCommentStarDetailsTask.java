/*
 * Takes no inputs; its listener is typed to receive a List of CommentStar entities or a
 * NetworkError.
 */
package com.veldanix.meten_me.nettask.task.comment;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.CommentStar;

import java.util.List;

/**
 * 得到教师外教评价
 */
public interface GetCommentStarDetailsTask extends BaseTask {
    void get(OnResultListener<List<CommentStar>, NetworkError> l);
}
