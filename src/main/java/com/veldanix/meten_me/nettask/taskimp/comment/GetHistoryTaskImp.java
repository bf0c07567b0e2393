/*
 * Fetches a page of past courses in a date range from the comment API. The four values are packed
 * into one map and the request is handed to the base class's task.
 */
package com.veldanix.meten_me.nettask.taskimp.comment;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.ClassifyBCourse;
import com.veldanix.meten_me.nettask.api.CommentCourseApi;
import com.veldanix.meten_me.nettask.task.comment.GetHistoryTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetHistoryTaskImp extends SingleTaskExecute<CommentCourseApi,List<ClassifyBCourse>> implements GetHistoryTask {

    public GetHistoryTaskImp() {
        super(CommentCourseApi.class);
    }

    @Override
    public void get(String startDate, String endDate, int pageIndex, int pageSize, OnResultListener<List<ClassifyBCourse>, NetworkError> listener) {
        // The values mix strings and ints, so the map holds Object. The dates are passed as given,
        // and a null date stays as a null entry because HashMap accepts null values.
        Map<String,Object> data=new HashMap<>();
        data.put("startDate",startDate);
        data.put("endDate",endDate);
        data.put("pageIndex",pageIndex);
        data.put("pageSize",pageSize);
        task(getService().getHistoryCourse(data),listener);
    }
}
