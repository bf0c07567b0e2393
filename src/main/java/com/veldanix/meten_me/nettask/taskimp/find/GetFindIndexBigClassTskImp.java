/*
 * Requests one page of non-open courses for the logged-in user's level through FindApi.getCourses.
 * When no user info is available it fails with a 403 NetworkError instead. The query map is an
 * instance field reused across calls, so each call overwrites the same keys.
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
 * 获取大班课课包列表
 */

public class GetFindIndexBigClassTskImp extends SingleTaskExecute<FindApi,List<FindBookCourse>> implements GetFindIndexTask {

    /**
     * isOpenCourse is set to false once per instance; every get rewrites the other keys.
     */
    private Map<String, Object> params = new HashMap<>();
    {
        params.put("isOpenCourse", false);
    }



    public GetFindIndexBigClassTskImp(){
        super(FindApi.class);
    }

    @Override
    public void get(int pageIndex, int pageSize, OnResultListener<List<FindBookCourse>, NetworkError> listener) {
        params.put("pageIndex",pageIndex);
        params.put("pageSize",pageSize);
        params.put("isAllCourse",false);
        if(KAccountManger.getUserInfo() == null){
            // No request is made in this branch, but pageIndex, pageSize and isAllCourse have
            // already been written to the shared map.
            listener.onFailure(new NetworkError(403,"请重新登录"));
        }else {
            params.put("levelId", KAccountManger.getUserInfo().getLevel());
            Observable<BaseRespond<List<FindBookCourse>>> observable = getService().getCourses(params);
            task(observable, listener);
        }
    }
}
