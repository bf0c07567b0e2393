/*
 * Fits the LectureApi saveRecord call to the SaveRecordTask interface. The constructor binds the
 * executor to LectureApi, and save hands the request to task. An inner listener turns the Boolean
 * response into the Reward-typed callback that the interface requires.
 */
package com.veldanix.meten_me.nettask.taskimp.lecture;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.Reward;
import com.veldanix.meten_me.nettask.api.LectureApi;
import com.veldanix.meten_me.nettask.dto.SaveVideoParams;
import com.veldanix.meten_me.nettask.task.exercise.SaveRecordTask;

/**
 * Saves the watch record of a lecture video. Lectures earn no points, so success reports an empty
 * Reward.
 */
public class SaveVideoRecoredImp extends SingleTaskExecute<LectureApi, Boolean> implements SaveRecordTask {

    public SaveVideoRecoredImp() {
        super(LectureApi.class);
    }

    @Override
    public void save(SaveVideoParams params, OnResultListener<Reward, NetworkError> listener) {
        task(getService().saveRecord(params), new OnResultListener<Boolean, NetworkError>() {
            @Override
            public void onSuccess(Boolean result) {
                // The Boolean value is never read, so a false or null result also reports success
                // with an empty Reward.
                listener.onSuccess(new Reward());
            }

            @Override
            public void onFailure(NetworkError error) {
                // Errors are forwarded unchanged.
                listener.onFailure(error);
            }
        });
    }
}
