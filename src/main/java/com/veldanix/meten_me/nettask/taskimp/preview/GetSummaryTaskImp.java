/*
 * Requests a lesson's preview summary. It packs the level id, the lesson id and the signed-in
 * user's id into one parameter map, then hands the resulting call and the listener to the
 * inherited task helper.
 */
package com.veldanix.meten_me.nettask.taskimp.preview;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.entity.course.PreviewSummary;
import com.veldanix.meten_me.nettask.api.PreviewApi;
import com.veldanix.meten_me.nettask.task.preview.GetSummaryTask;

import java.util.HashMap;
import java.util.Map;

public class GetSummaryTaskImp extends SingleTaskExecute<PreviewApi, PreviewSummary> implements GetSummaryTask{
    public GetSummaryTaskImp() {
        super(PreviewApi.class);
    }

    @Override
    public void get(int productLevelId, int lessonId, OnResultListener<PreviewSummary, NetworkError> result) {
        Map<String, Object> params = new HashMap<>();
        params.put("productLevelId", productLevelId);
        params.put("lessonId", lessonId);
        // The user id comes from the account manager at the moment get runs, not from the caller.
        // A new map is built for each call, so separate calls share no parameters.
        params.put("userId", KAccountManger.getUserId());
        task(getService().getPreviewSummary(params), result);
    }
}
