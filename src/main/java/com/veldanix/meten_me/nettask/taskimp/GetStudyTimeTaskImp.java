/*
 * Fetches a StudyStatus through HomepageApi.getStudyTime, the same request GetStudyStatusTaskImp
 * makes, and hands the resulting observable with the caller's listener to the task method
 * inherited from SingleTaskExecute, which reports a StudyStatus or a NetworkError.
 */
package com.veldanix.meten_me.nettask.taskimp;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.StudyStatus;
import com.veldanix.meten_me.nettask.api.HomepageApi;
import com.veldanix.meten_me.nettask.task.GetStudyTimeTask;

import io.reactivex.Observable;

public class GetStudyTimeTaskImp extends SingleTaskExecute<HomepageApi, StudyStatus> implements GetStudyTimeTask {

    public GetStudyTimeTaskImp() {

        super(HomepageApi.class);
    }

    @Override
    public void get(OnResultListener<StudyStatus, NetworkError> resultL) {

        Observable<BaseRespond<StudyStatus>> observable = getService().getStudyTime();
        task(observable, resultL);
    }
}
