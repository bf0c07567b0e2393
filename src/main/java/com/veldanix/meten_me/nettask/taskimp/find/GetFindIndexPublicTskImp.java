/*
 * Requests one page of open courses for the logged-in user's level through FindApi.getCourses.
 * When no user info exists it rejects the call with a 403 NetworkError. It matches the big-class
 * variant except for the isOpenCourse value set in the initializer.
 */
package com.veldanix.meten_me.nettask.taskimp.find;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.entity.FindBookCourse;
import com.veldanix.meten_me.nettask.api.FindApi;
import com.veldanix.meten_me.nettask.task.find.GetFindIndexTask;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现页　公开课列表
 */

public class GetFindIndexPublicTskImp extends SingleTaskExecute<FindApi,List<FindBookCourse>> implements GetFindIndexTask {

    private Map<String, Object> params = new HashMap<>();
    {
        // Set once per instance; the field map keeps this value for every later get.
        params.put("isOpenCourse", true);
    }

    public GetFindIndexPublicTskImp(){
        super(FindApi.class);
    }

    @Override
    public void get(int pageIndex, int pageSize, OnResultListener<List<FindBookCourse>, NetworkError> listener) {
        params.put("pageIndex",pageIndex);
        params.put("pageSize",pageSize);
        params.put("isAllCourse",false);
        if(KAccountManger.getUserInfo() == null){
            listener.onFailure(new NetworkError(403,"请重新登录"));
            // The early return keeps getLevel from being called on a null user.
            return;
        }
        params.put("levelId", KAccountManger.getUserInfo().getLevel());
        Observable<BaseRespond<List<FindBookCourse>>> observable = getService().getCourses(params);
        task(observable, listener);
    }
}
