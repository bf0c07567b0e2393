/*
 * Requests the general message from UserApi.getGeneraMsg and passes it to the supplied listener on
 * the Android main thread, after running the request on the io scheduler. A response flagged not
 * ok is raised as a NetworkError with code -1, and every error reaches onFailure after
 * ExceptionHandle.handleException converts it. cancel disposes the subscription saved in
 * onSubscribe.
 */
package com.veldanix.points.nettask.imp;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.GeneraMsg;
import com.veldanix.points.nettask.api.UserApi;
import com.veldanix.points.nettask.task.GetGeneraMsgTask;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetGeneraMsgTaskImp implements GetGeneraMsgTask {

    private UserApi userApi = GetPointsRetrofit.get(UserApi.class);
    private Disposable disposable;

    @Override
    public void get(OnResultListener<GeneraMsg, NetworkError> l) {
        userApi.getGeneraMsg()
                .map(repond -> {
                    // Failing here rather than returning the data keeps onSuccess limited to
                    // successful responses; the server's own error code is replaced by -1.
                    if (!repond.isOk()) {
                        throw new NetworkError(-1, repond.getErrorMessage());
                    }
                    return repond.getData();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneraMsg>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(GeneraMsg generaMsg) {
                        l.onSuccess(generaMsg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        l.onFailure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void cancel() {
        // Works before get has subscribed, while disposable is still null, and does nothing once
        // it is already disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
