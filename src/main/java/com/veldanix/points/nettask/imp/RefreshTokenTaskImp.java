/*
 * Requests a new token, stores it and passes it to the listener. The request runs on the io
 * scheduler; map rejects a not-ok body with code -1 and the server's message, and the token is
 * saved in onNext on the main thread just before the listener is told. cancel disposes the
 * subscription from the latest refresh.
 */
package com.veldanix.points.nettask.imp;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.PointsAccountManger;
import com.veldanix.points.nettask.api.UserApi;
import com.veldanix.points.nettask.task.RefreshTokenTask;
import com.veldanix.points.network.BaseRespond2;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RefreshTokenTaskImp implements RefreshTokenTask {
    private UserApi api= GetPointsRetrofit.get(UserApi.class);
    private Disposable disposable;
    @Override
    public void refresh(OnResultListener<String, NetworkError> listener) {
        api.refreshToken().map(new Function<BaseRespond2<String>, String>() {
            @Override
            public String apply(@NonNull BaseRespond2<String> sliverDoubleCardBaseRespond2) throws Exception {
                if (!sliverDoubleCardBaseRespond2.isOk()) {
                    // Unlike the token step in the init task, the server's error code is not
                    // parsed; -1 is always used.
                    throw new NetworkError(-1, sliverDoubleCardBaseRespond2.getErrorMessage());
                }
                return sliverDoubleCardBaseRespond2.getData();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable=d;
            }

            @Override
            public void onNext(@NonNull String token) {
                //刷新token
                PointsAccountManger.saveToken(token);
                // Saving first means the stored token is already updated when the listener runs.
                listener.onSuccess(token);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // On failure saveToken is not called, so the stored token is left as it was.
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
