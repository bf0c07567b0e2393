/*
 * Fetches a PointsTool list through ToolApi.getTools, unwraps the response envelope, and passes
 * the list or a NetworkError to the listener on the Android main thread. A response that is not ok
 * becomes a thrown NetworkError inside map, so every failure, whether server-side or not, takes
 * the single onError path. The subscription is kept for cancel, and a newer get call replaces it.
 */
package com.veldanix.points.nettask.imp.tool;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.PointsTool;
import com.veldanix.points.nettask.api.ToolApi;
import com.veldanix.points.nettask.task.GetToolsTask;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GetExchangeToolsTask implements GetToolsTask {

    /**
     * Written in onSubscribe; it is null until get has been called, which is why cancel checks it.
     */
    private Disposable disposable;

    private ToolApi api = GetPointsRetrofit.get(ToolApi.class);

    @Override
    public void get(final OnResultListener<List<PointsTool>, NetworkError> listener) {
        api.getTools()
                .map(respond -> {
                    if (!respond.isOk()) {
                        throw new NetworkError(-1, respond.getErrorMessage());
                    } else {
                        return respond.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PointsTool>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<PointsTool> list) {
                        listener.onSuccess(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Receives both the NetworkErrors thrown in map and request failures, and
                        // passes on whatever ExceptionHandle returns for them.
                        listener.onFailure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancel() {
        // Has no effect before get has run or after the stream has already been disposed;
        // otherwise it stops delivery to the listener.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
