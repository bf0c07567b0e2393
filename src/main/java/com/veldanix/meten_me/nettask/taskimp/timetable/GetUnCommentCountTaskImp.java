/*
 * Fetches a count of uncommented items from the timetable API. One fixed parameter map and the
 * caller's listener are passed to the inherited task helper.
 */
package com.veldanix.meten_me.nettask.taskimp.timetable;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.nettask.api.TimeTableApi;
import com.veldanix.meten_me.nettask.task.timetable.GetUnCommentCountTask;

import java.util.HashMap;
import java.util.Map;

public class GetUnCommentCountTaskImp extends SingleTaskExecute<TimeTableApi,Integer> implements GetUnCommentCountTask {
    private Map<String,Integer> mParams;
    public GetUnCommentCountTaskImp() {
        super(TimeTableApi.class);
        mParams = new HashMap<>();
        // The map is built once with Flag set to 1, and the same instance is sent on every get
        // call. Nothing in this class changes it afterwards.
        mParams.put("Flag",1);
    }

    @Override
    public void get(OnResultListener<Integer, NetworkError> listener) {
        task(getService().getUnCommentCount(mParams),listener);
    }
}
