/*
 * Fetches a PointsTool list from ToolApi.getMyTools and passes it, or a NetworkError, to the
 * listener on the Android main thread. The response envelope is unwrapped in map, where a response
 * that is not ok becomes a thrown NetworkError, so all failures end in onError. The subscription
 * handle is held for cancel and is replaced by each later get call.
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

public class GetMyToolsTask implements GetToolsTask {

    /**
     * Null until get subscribes; cancel relies on that check.
     */
    private Disposable disposable;

    private ToolApi api = GetPointsRetrofit.get(ToolApi.class);

    @Override
    public void get(final OnResultListener<List<PointsTool>, NetworkError> listener) {
        // Subscription happens on an IO thread, so the request and the map step run off the main
        // thread.
        api.getMyTools()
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
                        listener.onFailure(ExceptionHandle.handleException(e));
                    }

                    // Nothing to do here, because the listener already heard the result from
                    // onNext or onError.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancel() {
        // Disposing stops delivery, so after cancel the listener receives neither onSuccess nor
        // onFailure.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
