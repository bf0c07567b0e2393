/*
 * Saves a video training record. Then, depending on a flag fixed at construction, it either
 * reports an empty Reward at once or asks TriggerReward for the real reward and delivers that. The
 * network save runs on the io scheduler. The flag check runs on the main thread, so the listener
 * is called there. The reward lookup switches back to io, and its result returns to the main
 * thread.
 */
package com.veldanix.meten_me.nettask.taskimp.exercise;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.Reward;
import com.veldanix.meten_me.model.points.toolbox.RewardVideoParams;
import com.veldanix.meten_me.nettask.api.ExerciseApi;
import com.veldanix.meten_me.nettask.dto.SaveVideoParams;
import com.veldanix.meten_me.nettask.task.exercise.SaveRecordTask;
import com.veldanix.meten_me.nettask.toolbox.TriggerReward;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 保存视频训练记录
 */

public class SaveRecordTaskImp implements SaveRecordTask {

    /**
     * When true, a successful save ends with an empty Reward, and TriggerReward is never called.
     */
    private boolean hasExercise;
    private ExerciseApi api;
    /**
     * Subscription of the latest save, disposed by cancel.
     */
    private Disposable disposable;

    public SaveRecordTaskImp(boolean hasExercise){

        this.hasExercise = hasExercise;
        api = GetRetrofit.get(ExerciseApi.class);
    }

    @Override
    public void cancel() {
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }

    @Override
    public void save(SaveVideoParams params, OnResultListener<Reward,NetworkError> listener) {
        api.saveVideoRecord(params)
                .map(respond ->{
                    // A failed envelope becomes a NetworkError and reaches onFailure through
                    // ExceptionHandle, so neither the filter nor the reward step runs.
                    if(!respond.isSuccessful()){
                        throw new NetworkError(respond.getCode(),respond.getMessage());
                    }
                    return true;})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(aBoolean -> {
                    // Returning false drops the item, so the stream completes without onNext, and
                    // the listener gets only this one empty Reward.
                    if(hasExercise){
                        listener.onSuccess(new Reward());
                        return false;
                    }
                    return true;
                })
                .observeOn(Schedulers.io())
                .flatMap(aBoolean -> TriggerReward.trigger(new RewardVideoParams(params)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Reward>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Reward reward) {
                        listener.onSuccess(reward);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
