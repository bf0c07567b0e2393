/*
 * Sends a punch-card sign-in for a date, then passes the server's result through a points-sign
 * step before reporting it. The chain runs on io threads and delivers on the main thread. Its
 * subscription is stored so cancel can dispose it, and a later punch call replaces the stored
 * subscription.
 */
package com.veldanix.meten_me.nettask.taskimp.punch;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.punch.PuchCardResult;
import com.veldanix.meten_me.nettask.api.PunchApi;
import com.veldanix.meten_me.nettask.task.punch.PunchCardTask;
import com.veldanix.meten_me.nettask.toolbox.PointsSignTask;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PunchCardTaskImp implements PunchCardTask {
    private PunchApi api;
    private Disposable disposable;

    public PunchCardTaskImp() {
        api = GetRetrofit.get(PunchApi.class);
    }

    @Override
    public void punch(String date, OnResultListener<PuchCardResult, NetworkError> listener) {
        // The date is sent under the signDate key, and a new map is built for each call.
        Map<String, String> param = new HashMap<>();
        param.put("signDate", date);
        // The subscribeOn below moves the request's subscription onto an io thread. The flatMap
        // then passes each unwrapped result to PointsSignTask.sign, and what that emits is what
        // the listener receives.
        api.punchCard(param).map(baseRespond -> {
                    if (!baseRespond.isSuccessful()) {
                        throw new NetworkError(baseRespond.getCode(), baseRespond.getMessage());
                    }
                    // RxJava 2 does not allow map to emit null. A successful response without data
                    // is therefore replaced by an empty PuchCardResult, so the points step still
                    // runs instead of the chain failing.
                    if (baseRespond.getData() == null) {
                        return new PuchCardResult();
                    } else {
                        return baseRespond.getData();
                    }
                }).flatMap((Function<PuchCardResult, ObservableSource<PuchCardResult>>) result -> PointsSignTask.sign(result))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PuchCardResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(PuchCardResult puchCardResult) {
                        // Called on the main thread with whatever PointsSignTask.sign emitted for
                        // the punch result.
                        listener.onSuccess(puchCardResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the punch request, a failed response or the points step all
                        // arrive here after ExceptionHandle converts them.
                        listener.onFailure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
