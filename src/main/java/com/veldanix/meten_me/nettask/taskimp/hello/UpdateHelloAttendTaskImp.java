/*
 * Marks one booked record's attendance by sending a parameter map to updateAttend and reports a
 * boolean result to a listener. The request runs on io and the callbacks run on the main thread. A
 * failed response becomes a thrown NetworkError, so all failures reach onFailure through
 * ExceptionHandle.
 */
package com.veldanix.meten_me.nettask.taskimp.hello;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.nettask.api.HelloApi;
import com.veldanix.meten_me.nettask.task.hello.UpdateHelloAttendTask;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class UpdateHelloAttendTaskImp implements UpdateHelloAttendTask {
    private HelloApi api;
    private Disposable disposable;

    public UpdateHelloAttendTaskImp() {
        api = GetRetrofit.get(HelloApi.class);
    }

    @Override
    public void cancel() {
        // A null or already disposed subscription is skipped, so cancel can be called before
        // update or more than once.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void update(int bookRecordId, OnResultListener<Boolean, NetworkError> listener) {
        Map<String, Object> params = new HashMap<>();
        // The record id is boxed into the map. attendStatus is the fixed value 102 on every call,
        // so this task only ever sends that one status.
        params.put("bookRecordId", bookRecordId);
        params.put("attendStatus", 102);
        api.updateAttend(params)
                .map(new Function<BaseRespond<Integer>, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull BaseRespond<Integer> respond) throws Exception {
                        // The Integer payload of the response is ignored. Only the success flag
                        // matters, and success is mapped to true.
                        if (respond.isSuccessful()) {
                            return true;
                        } else {
                            throw new NetworkError(respond.getCode(), respond.getMessage());
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Boolean o) {
                        // Passes the constant true instead of o, which is the same value because
                        // map only ever emits true.
                        listener.onSuccess(true);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        listener.onFailure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
