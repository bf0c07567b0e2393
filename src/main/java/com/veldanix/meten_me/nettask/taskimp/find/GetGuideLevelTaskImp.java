/*
 * Fetches the guide level list with one FindApi.getGuideLevels call that takes no parameters, and
 * leaves running it and calling back to the inherited task method.
 */
package com.veldanix.meten_me.nettask.taskimp.find;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.GuideLevel;
import com.veldanix.meten_me.nettask.api.FindApi;
import com.veldanix.meten_me.nettask.task.find.GetGuideLevelTask;

import io.reactivex.Observable;

import java.util.List;

/**
 * 获取新手指引的所有级别
 */

public class GetGuideLevelTaskImp extends SingleTaskExecute<FindApi,List<GuideLevel>> implements GetGuideLevelTask {


    public GetGuideLevelTaskImp() {
        // The base class is bound to FindApi.
        super(FindApi.class);
    }

    @Override
    public void get(OnResultListener<List<GuideLevel>, NetworkError> listener) {
        // The request carries no arguments, and the listener is typed to receive a list of
        // GuideLevel.
        Observable<BaseRespond<List<GuideLevel>>> observable = getService().getGuideLevels();
        task(observable, listener);
    }
}
