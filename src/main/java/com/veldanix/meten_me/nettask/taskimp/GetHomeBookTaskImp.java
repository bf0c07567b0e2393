/*
 * Loads homepage book data as one ThreeCouple of HomepageCourse, MonthTeacher and Integer. The
 * observable comes from HomepageUtils.getBookData, which receives this instance's HomepageApi. The
 * request runs on the io scheduler, and the listener is called on the Android main thread.
 * cancel() disposes the subscription that get stored in onSubscribe.
 */
package com.veldanix.meten_me.nettask.taskimp;

import com.veldanix.meten.ThreeCouple;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.HomepageCourse;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;
import com.veldanix.meten_me.nettask.api.HomepageApi;
import com.veldanix.meten_me.nettask.task.GetHomeBookTask;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetHomeBookTaskImp implements GetHomeBookTask {
    private HomepageApi mApi = GetRetrofit.getRetrofit().create(HomepageApi.class);
    /**
     * Holds only the latest subscription and stays null until get() subscribes.
     */
    private Disposable disposable;

    @Override
    public void cancel() {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void get(OnResultListener<ThreeCouple<HomepageCourse, MonthTeacher, Integer>, NetworkError> listener) {
        HomepageUtils.getBookData(mApi).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ThreeCouple>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(ThreeCouple couple) {
                        // Every emitted value counts as a success; unlike the course-bag tasks, no
                        // server result code is checked here.
                        listener.onSuccess(couple);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error in the stream from getBookData ends in one onFailure call
                        // carrying the converted NetworkError.
                        NetworkError error = ExceptionHandle.handleException(e);
                        listener.onFailure(error);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
