/*
 * Submits a chosen level id through FindApi.pickLevel. The response data is typed only as Object,
 * and running the request and calling back are left to the inherited task method.
 */
package com.veldanix.meten_me.nettask.taskimp.find;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.nettask.api.FindApi;
import com.veldanix.meten_me.nettask.task.find.PickGuideTask;

import io.reactivex.Observable;

/**
 * select  new level for new user in guide page
 * 选择级别
 */

public class PickGuideLevelTaskImp extends SingleTaskExecute<FindApi,Object> implements PickGuideTask{

    public PickGuideLevelTaskImp(){
        super(FindApi.class);
    }

    @Override
    public void pick(int levelId, OnResultListener<Object, NetworkError> listener) {
        // Only the level id is sent.
        Observable<BaseRespond<Object>> observable = getService().pickLevel(levelId);
        task(observable, listener);
    }
}
