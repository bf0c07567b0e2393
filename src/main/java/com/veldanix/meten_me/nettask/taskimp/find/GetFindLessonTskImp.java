/*
 * Requests one page of non-open courses for a level chosen by the caller, through
 * FindApi.getCourses. Because the level comes in as an argument, no login check is made. Each call
 * overwrites all four per-call keys in the reused field map.
 */
package com.veldanix.meten_me.nettask.taskimp.find;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.FindBookCourse;
import com.veldanix.meten_me.nettask.api.FindApi;
import com.veldanix.meten_me.nettask.task.find.GetFindLessonTask;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现页　按级别的课程列表
 */

public class GetFindLessonTskImp extends SingleTaskExecute<FindApi,List<FindBookCourse>> implements GetFindLessonTask {

    private Map<String, Object> params = new HashMap<>();
    {
        params.put("isOpenCourse", false);

    }
    public GetFindLessonTskImp(){
        super(FindApi.class);
    }
    @Override
    public void get(int levelId, int pageIndex, int pageSize, OnResultListener<List<FindBookCourse>, NetworkError> listener) {
        params.put("pageIndex",pageIndex);
        params.put("pageSize",pageSize);
        params.put("isAllCourse",false);
        // Unlike the index tasks, this task takes the level from the argument and does not read it
        // from the account manager.
        params.put("levelId", levelId);
        Observable<BaseRespond<List<FindBookCourse>>> observable = getService().getCourses(params);
        task(observable, listener);
    }
}
