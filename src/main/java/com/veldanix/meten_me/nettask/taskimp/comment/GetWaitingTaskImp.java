/*
 * Fetches a page of courses still waiting in the comment section and hands the request to the base
 * class's task.
 */
package com.veldanix.meten_me.nettask.taskimp.comment;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.ClassifyBCourse;
import com.veldanix.meten_me.nettask.api.CommentCourseApi;
import com.veldanix.meten_me.nettask.task.comment.GetWaitingTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetWaitingTaskImp extends SingleTaskExecute<CommentCourseApi,List<ClassifyBCourse>> implements GetWaitingTask {
    public GetWaitingTaskImp() {
        super(CommentCourseApi.class);
    }

    @Override
    public void get(int pageIndex, int pagesize, OnResultListener<List<ClassifyBCourse>, NetworkError> listener) {
        // The pagesize parameter is sent under the key "pageSize", so page 2 of 20 becomes
        // {pageIndex=2, pageSize=20}.
        Map<String,Integer> data=new HashMap<>();
        data.put("pageIndex",pageIndex);
        data.put("pageSize",pagesize);
        task(getService().getWaitingCourse(data),listener);
    }
}
