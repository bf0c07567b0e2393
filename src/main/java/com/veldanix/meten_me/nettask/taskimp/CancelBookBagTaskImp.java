/*
 * Cancels a course-bag booking through CourseBagApi and reports the outcome to the listener as a
 * Boolean. The request runs on the io scheduler and its callbacks run on the Android main thread.
 * The parameterless cancel() stops only the subscription stored by the most recent cancel call
 * with arguments.
 */
package com.veldanix.meten_me.nettask.taskimp;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.nettask.api.CourseBagApi;
import com.veldanix.meten_me.nettask.task.CancelBookBagTask;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CancelBookBagTaskImp implements CancelBookBagTask {

    /**
     * Retrofit service created from GetRetrofit when the object is built and reused for every
     * request.
     */
    private CourseBagApi mApi = GetRetrofit.getRetrofit().create(CourseBagApi.class);
    /**
     * Null until a request subscribes; each request replaces it with its own Disposable.
     */
    private Disposable mDisposable;

    @Override
    public void cancel(int productLevelId, int contractLevelId, int productLevelCourseTypeId, OnResultListener<Boolean, NetworkError> listener) {
        // All three ids are stored as Integer values; the course type id goes under the singular
        // key productLevelCourseTypeId.
        Map<String, Integer> map = new HashMap<>();
        map.put("productLevelId", productLevelId);
        map.put("contractLevelId", contractLevelId);
        map.put("productLevelCourseTypeId", productLevelCourseTypeId);
        mApi.cancelBookBag(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseRespond>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(BaseRespond baseRespond) {
                // The server's own success flag decides the branch: true yields onSuccess(true),
                // otherwise its code and message are wrapped in a NetworkError.
                if (baseRespond.isSuccessful()) {
                    listener.onSuccess(true);
                } else {
                    NetworkError networkError = new NetworkError(baseRespond.getCode(),baseRespond.getMessage());
                    listener.onFailure(networkError);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures before any response, such as a network error, reach the listener only
                // through this path.
                NetworkError networkError = ExceptionHandle.handleException(e);
                listener.onFailure(networkError);

            }

            // Left empty because onNext already told the listener the result.
            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void cancel() {
        // Guards against calling cancel() before any request subscribed or after the subscription
        // was disposed.
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

}
