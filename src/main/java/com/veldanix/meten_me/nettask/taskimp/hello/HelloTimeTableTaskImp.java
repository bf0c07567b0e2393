/*
 * Fetches the timetable as a list of subjects and delivers it to a listener. The request runs on
 * io and the callbacks run on the main thread. A response whose success flag is false is thrown as
 * a NetworkError in map, so server and transport failures both reach onFailure through
 * ExceptionHandle. The last subscription is kept for cancel.
 */
package com.veldanix.meten_me.nettask.taskimp.hello;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.hello.HelloSubject;
import com.veldanix.meten_me.nettask.api.HelloApi;
import com.veldanix.meten_me.nettask.task.hello.HelloTimeTableTask;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HelloTimeTableTaskImp implements HelloTimeTableTask {
    private HelloApi api;
    /**
     * Only the most recent get call's subscription is kept here, so cancel after two get calls
     * stops just the second.
     */
    private Disposable disposable;

    public HelloTimeTableTaskImp() {
        api = GetRetrofit.get(HelloApi.class);
    }

    @Override
    public void get(OnResultListener<List<HelloSubject>, NetworkError> listener) {
        api.getTimeTable()
                .map(new Function<BaseRespond<List<HelloSubject>>, List<HelloSubject>>() {
                    @Override
                    public List<HelloSubject> apply(@NonNull BaseRespond<List<HelloSubject>> respond) throws Exception {
                        // The list from getData is passed on as is. The only check is the
                        // response's success flag.
                        if (respond.isSuccessful()) {
                            return respond.getData();
                        } else {
                            throw new NetworkError(respond.getCode(), respond.getMessage());
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<HelloSubject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull List<HelloSubject> helloSubjects) {
                        listener.onSuccess(helloSubjects);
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

    @Override
    public void cancel() {
        // Skips the dispose when get was never called or the subscription is already disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
