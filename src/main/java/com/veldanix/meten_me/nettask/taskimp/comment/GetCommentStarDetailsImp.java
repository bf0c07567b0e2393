/*
 * Fetches the list of comment star details from the comment API and delivers it through the base
 * class's task.
 */
package com.veldanix.meten_me.nettask.taskimp.comment;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.CommentStar;
import com.veldanix.meten_me.nettask.api.CommentCourseApi;
import com.veldanix.meten_me.nettask.task.comment.GetCommentStarDetailsTask;

import java.util.List;

public class GetCommentStarDetailsImp extends SingleTaskExecute<CommentCourseApi, List<CommentStar>>
    implements GetCommentStarDetailsTask{

    public GetCommentStarDetailsImp() {
        super(CommentCourseApi.class);
    }

    @Override
    public void get(OnResultListener<List<CommentStar>, NetworkError> listener) {
        // No parameters are sent, so the list is not paged or filtered here.
        task(getService().getCommentStarDetails(),listener);
    }
}
