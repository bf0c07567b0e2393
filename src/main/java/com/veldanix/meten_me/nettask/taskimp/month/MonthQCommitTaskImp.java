/*
 * Submits a month questionnaire dto. Only when the server reports success does it chain a reward
 * request built from the same dto. Both requests run on the io scheduler, and the resulting
 * Reward, or a NetworkError mapped by ExceptionHandle, reaches the listener on the Android main
 * thread. The subscription is kept in a field, so cancel() acts on the most recent commit only.
 */
package com.veldanix.meten_me.nettask.taskimp.month;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.Reward;
import com.veldanix.meten_me.model.points.toolbox.RewardMonthParams;
import com.veldanix.meten_me.nettask.api.MonthEvaluateApi;
import com.veldanix.meten_me.nettask.dto.MonthQestionDto;
import com.veldanix.meten_me.nettask.task.month.MonthQCommitTask;
import com.veldanix.meten_me.nettask.toolbox.TriggerReward;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class MonthQCommitTaskImp implements MonthQCommitTask{


    private MonthEvaluateApi api;

    /**
     * Set in onSubscribe and overwritten by every commit call. It is null until the first commit.
     */
    private Disposable disposable;

    public MonthQCommitTaskImp(){

        api = GetRetrofit.get(MonthEvaluateApi.class);

    }

    @Override
    public void commit(MonthQestionDto dto, OnResultListener<Reward, NetworkError> listener) {

        api.commit(dto)
                .map(new Function<BaseRespond<Object>, Boolean>() {
                    @Override
                    public Boolean apply(BaseRespond<Object> respond) throws Exception {

                        // An unsuccessful response is thrown as a NetworkError carrying the
                        // server's code and message. RxJava routes it to onError, so the reward
                        // step never runs.
                        if(respond.isSuccessful()){

                            return true;
                        }else {

                            throw new NetworkError(respond.getCode(), respond.getMessage());
                        }
                    }
                })
                .flatMap(b -> TriggerReward.trigger(new RewardMonthParams(dto)))
               .subscribeOn(Schedulers.io())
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
                        // Errors from either step, including the NetworkError thrown above, pass
                        // through ExceptionHandle before they reach onFailure.
                        listener.onFailure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancel() {

        // The null check covers cancel before any commit. The isDisposed check makes a repeated
        // cancel do nothing.
        if(disposable != null && !disposable.isDisposed()){

            disposable.dispose();
        }
    }
}
