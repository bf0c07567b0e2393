/*
 * Checks for a level-up reminder through UserApi.getLevelUpdate and reports a PointsLevel to an
 * optional listener. No observeOn is applied, so the listener callbacks run on an io scheduler
 * thread rather than the main thread. A not-ok response becomes a NetworkError that keeps the
 * server's error code. cancel disposes the subscription stored in onSubscribe.
 */
package com.veldanix.points.nettask.imp;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.PointsLevel;
import com.veldanix.points.nettask.api.UserApi;
import com.veldanix.points.nettask.task.GetLevelUpdateTask;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetLevelUpdateTaskImp implements GetLevelUpdateTask {

    private UserApi api = GetPointsRetrofit.get(UserApi.class);
    private Disposable disposable;

    @Override
    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void get(OnResultListener<PointsLevel, NetworkError> listener) {
        api.getLevelUpdate()
                .map(repond -> {
                    if (!repond.isOk()) {
                        // Here the server's error code is kept in the NetworkError instead of a
                        // fixed -1.
                        throw new NetworkError(repond.getErrorCode(), repond.getErrorMessage());
                    }
                    return repond.getData();
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PointsLevel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(PointsLevel pointsLevel) {
                        // Both listener and pointsLevel are null-checked, so get may be called
                        // with a null listener to fire the request without a callback.
                        if (listener != null && pointsLevel != null) {
                            listener.onSuccess(pointsLevel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are dropped without notice when no listener was given.
                        if (listener != null) {
                            listener.onFailure(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }
}
