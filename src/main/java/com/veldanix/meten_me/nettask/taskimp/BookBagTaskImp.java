/*
 * Sends a course-bag booking request through the CourseBagApi Retrofit service and reports the
 * outcome as a Boolean. book builds a parameter map, runs the call on the io scheduler and
 * observes on the Android main thread, so listener callbacks can touch the UI. The Disposable
 * captured when the request subscribes is the only state that book and cancel share.
 */
package com.veldanix.meten_me.nettask.taskimp;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.nettask.api.CourseBagApi;
import com.veldanix.meten_me.nettask.task.BookBagTask;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class BookBagTaskImp implements BookBagTask {
    /**
     * Built once per instance from the Retrofit object returned by GetRetrofit; every request made
     * by this object goes through it.
     */
    private CourseBagApi mApi = GetRetrofit.getRetrofit().create(CourseBagApi.class);
    /**
     * Set in onSubscribe and null until the first book call subscribes; each new call overwrites
     * it, so cancel() reaches only the most recent request.
     */
    private Disposable mDisposable;

    @Override
    public void cancel() {
        // Does nothing if no request has subscribed yet or the subscription is already disposed.
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void book(int productLevelId, int contractLevelId, int productLevelCourseTypeIdArray, OnResultListener<Boolean, NetworkError> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("productLevelId", productLevelId);
        map.put("contractLevelId", contractLevelId);
        // Unlike the two ids above, this int goes into the map as its decimal string, so 12
        // becomes "12".
        map.put("productLevelCourseTypeIdArray", String.valueOf(productLevelCourseTypeIdArray));
        mApi.bookBag(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseRespond>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(BaseRespond baseRespond) {
                // A response that arrives can still report failure; only isSuccessful() leads to
                // onSuccess(true), otherwise the server's code and message become the
                // NetworkError.
                if (baseRespond.isSuccessful()) {
                    listener.onSuccess(true);
                } else {
                    NetworkError networkError = new NetworkError(baseRespond.getCode(),baseRespond.getMessage());
                    listener.onFailure(networkError);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport and parsing exceptions are converted by ExceptionHandle, so the
                // listener gets a NetworkError rather than a raw Throwable.
                NetworkError networkError = ExceptionHandle.handleException(e);
                listener.onFailure(networkError);

            }

            // Nothing to do here because the result was already delivered in onNext.
            @Override
            public void onComplete() {

            }
        });
    }
}
