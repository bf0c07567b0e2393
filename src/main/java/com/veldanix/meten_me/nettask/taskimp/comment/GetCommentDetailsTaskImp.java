/*
 * Fetches the comment details of one arranged course from the comment API. The base class's task
 * delivers the CommentDetails result.
 */
package com.veldanix.meten_me.nettask.taskimp.comment;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.CommentDetails;
import com.veldanix.meten_me.nettask.api.CommentCourseApi;
import com.veldanix.meten_me.nettask.task.comment.GetCommentDetailsTask;

import java.util.HashMap;
import java.util.Map;

public class GetCommentDetailsTaskImp extends SingleTaskExecute<CommentCourseApi,CommentDetails> implements GetCommentDetailsTask {

    public GetCommentDetailsTaskImp() {
        super(CommentCourseApi.class);
    }

    @Override
    public void get(int id, OnResultListener<CommentDetails, NetworkError> listener) {
        Map<String,Integer> data=new HashMap<>();
        // The id is sent under "arrangeCourseId", so id 7 becomes {arrangeCourseId=7}.
        data.put("arrangeCourseId",id);
        task(getService().getCommentDetails(data),listener);
    }
}
