/*
 * Fetches the course list for one given date and hands it to a listener. The request runs on the
 * io scheduler and the callbacks run on the Android main thread. A failed server response is
 * turned into a NetworkError inside the map step, so it reaches the listener the same way a
 * transport error does. The subscription is stored in a field so that cancel can stop the request.
 */
package com.veldanix.meten_me.nettask.taskimp.hello;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.hello.HelloCourse;
import com.veldanix.meten_me.nettask.api.HelloApi;
import com.veldanix.meten_me.nettask.task.hello.GetByDataTask;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 获取某一天进度的具体课程
 */
public class GetByDataTaskImp implements GetByDataTask {
    private HelloApi api;
    /**
     * Holds the subscription of the most recent get call. A second get overwrites it, so cancel
     * can then stop only the newer request.
     */
    private Disposable disposable;

    public GetByDataTaskImp() {
        api = GetRetrofit.get(HelloApi.class);
    }

    @Override
    public void get(String date, OnResultListener<List<HelloCourse>, NetworkError> listener) {
        api.getToday(date)
                .map(new Function<BaseRespond<List<HelloCourse>>, List<HelloCourse>>() {
                    @Override
                    public List<HelloCourse> apply(@NonNull BaseRespond<List<HelloCourse>> respond) throws Exception {
                        // Throwing inside map turns a server-side failure into onError, so server
                        // failures and transport failures both reach the listener through
                        // ExceptionHandle.
                        if (respond.isSuccessful()) {
                            return respond.getData();
                        } else {
                            throw new NetworkError(respond.getCode(), respond.getMessage());
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<HelloCourse>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull List<HelloCourse> helloCourses) {
                        listener.onSuccess(helloCourses);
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
        // The field is null before any get call, and a disposed subscription is skipped, so
        // calling cancel early or twice does no harm.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
