/*
 * Removes a like from a video by sending a one-entry parameter map to LectureApi.unLike; the
 * inherited task method runs that request with the caller's listener, typed for a Boolean or a
 * NetworkError.
 */
package com.veldanix.meten_me.nettask.taskimp.lecture;

import android.util.ArrayMap;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.nettask.api.LectureApi;
import com.veldanix.meten_me.nettask.task.lecture.UnLikeVideoTask;

import java.util.Map;

public class UnLikeVideoTaskImp extends SingleTaskExecute<LectureApi, Boolean> implements UnLikeVideoTask {
    public UnLikeVideoTaskImp() {
        super(LectureApi.class);
    }

    @Override
    public void unLike(int videoId, OnResultListener<Boolean, NetworkError> listener) {
        Map<String, Integer> params = new ArrayMap<>();
        // The id goes under the key videoId, matching the like request.
        params.put("videoId", videoId);
        task(getService().unLike(params), listener);
    }
}
