/*
 * Fetches the list of courses waiting to go online with a FindApi.getWaiting call that takes no
 * arguments, and hands it with the listener to the inherited task method.
 */
package com.veldanix.meten_me.nettask.taskimp.find;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.FindCourse;
import com.veldanix.meten_me.nettask.api.FindApi;
import com.veldanix.meten_me.nettask.task.find.GetFindWaitingTask;

import io.reactivex.Observable;

import java.util.List;

/**
 * 获取 待上线列表 　的列表
 */

public class GetFindWaitingTaskImp extends SingleTaskExecute<FindApi,List<FindCourse>> implements GetFindWaitingTask {


    public GetFindWaitingTaskImp(){
        // Binds the base class to FindApi, so getService is used as the find service.
        super(FindApi.class);
    }

    @Override
    public void get(OnResultListener<List<FindCourse>, NetworkError> listener) {
        // No paging or filter parameters are sent with this request.
        Observable<BaseRespond<List<FindCourse>>> observable = getService().getWaiting();
        task(observable, listener);
    }
}
