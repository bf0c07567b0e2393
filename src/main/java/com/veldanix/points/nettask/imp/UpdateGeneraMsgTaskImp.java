/*
 * Sends one message id to UserApi.updateGeneraMsg on the io scheduler and gives true on the main
 * thread when the server accepts it. A refusal becomes a NetworkError with the server's message.
 * ExceptionHandle turns each error into what onFailure receives. cancel disposes the latest call's
 * subscription.
 */
package com.veldanix.points.nettask.imp;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.nettask.api.UserApi;
import com.veldanix.points.nettask.task.UpdateGeneraMsgTask;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Marks a general message as pushed, so the server stops sending it.
 */
public class UpdateGeneraMsgTaskImp implements UpdateGeneraMsgTask {

    private UserApi userApi = GetPointsRetrofit.get(UserApi.class);
    private Disposable disposable;

    @Override
    public void update(int msgId, OnResultListener<Boolean, NetworkError> listener) {
        disposable = userApi.updateGeneraMsg(msgId)
                .map(respond -> {
                    // Throwing from map ends the stream on its error path, so onSuccess is not
                    // called for a refused update.
                    if (!respond.isOk()) {
                        throw new NetworkError(-1, respond.getErrorMessage());
                    }
                    return true;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, e -> listener.onFailure(ExceptionHandle.handleException(e)));
    }

    @Override
    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
