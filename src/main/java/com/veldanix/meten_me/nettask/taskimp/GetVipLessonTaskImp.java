package com.veldanix.meten_me.nettask.taskimp;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.course.Level;
import com.veldanix.meten_me.model.entity.vip.home.VipLevelCourse;
import com.veldanix.meten_me.nettask.api.HomepageApi;
import com.veldanix.meten_me.nettask.task.GetVipLessonTask;

import io.reactivex.Observable;

public class GetVipLessonTaskImp extends SingleTaskExecute<HomepageApi, VipLevelCourse> implements GetVipLessonTask {

    public GetVipLessonTaskImp() {
        super(HomepageApi.class);
    }

    @Override
    public void get(Level level, OnResultListener<VipLevelCourse, NetworkError> listener) {

        // level must not be null, because its id is read before any request is built.
        Observable<BaseRespond<VipLevelCourse>> observable = getService().getVipCourseHomepage(level.getLevelId());

        task(observable, listener);
    }
}
