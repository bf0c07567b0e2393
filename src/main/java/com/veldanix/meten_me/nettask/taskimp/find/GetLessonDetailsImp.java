/*
 * Loads the details of one course package by id through FindApi.getDetails, and passes the
 * observable and listener to the inherited task method.
 */
package com.veldanix.meten_me.nettask.taskimp.find;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.FindBookCourse;
import com.veldanix.meten_me.nettask.api.FindApi;
import com.veldanix.meten_me.nettask.task.find.GetLessonDetailsTask;

import io.reactivex.Observable;

/**
 * 课包详情
 */

public class GetLessonDetailsImp extends SingleTaskExecute<FindApi,FindBookCourse> implements GetLessonDetailsTask {


    public GetLessonDetailsImp(){
        super(FindApi.class);
    }
    @Override
    public void get(int lessonId, OnResultListener<FindBookCourse, NetworkError> listener) {
        // The lessonId is forwarded unchanged, and the result is a single FindBookCourse, not a
        // page of them.
        Observable<BaseRespond<FindBookCourse>> observable = getService().getDetails(lessonId);
        task(observable, listener);
    }
}
