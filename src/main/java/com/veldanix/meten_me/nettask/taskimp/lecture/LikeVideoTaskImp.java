/*
 * Marks a video as liked by sending a one-entry parameter map to LectureApi.like; the inherited
 * task method then runs that request with the caller's listener, typed for a Boolean or a
 * NetworkError.
 */
package com.veldanix.meten_me.nettask.taskimp.lecture;

import android.util.ArrayMap;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.nettask.api.LectureApi;
import com.veldanix.meten_me.nettask.task.lecture.LikeVideoTask;

import java.util.Map;

public class LikeVideoTaskImp extends SingleTaskExecute<LectureApi, Boolean> implements LikeVideoTask {

    public LikeVideoTaskImp() {
        super(LectureApi.class);
    }

    @Override
    public void like(int videoId, OnResultListener<Boolean, NetworkError> listener) {
        Map<String, Integer> params = new ArrayMap<>();
        // The id goes under the key videoId, the same key the unlike request uses.
        params.put("videoId", videoId);
        task(getService().like(params), listener);
    }
}
