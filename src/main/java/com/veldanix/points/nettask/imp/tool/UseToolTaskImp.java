/*
 * Sends a list of owned tool ids to ToolApi.use in one request on the io scheduler and delivers a
 * String on the main thread. A refused answer becomes a NetworkError with the server's message,
 * and other errors go through ExceptionHandle to onFailure. cancel disposes the latest
 * subscription.
 */
package com.veldanix.points.nettask.imp.tool;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.nettask.api.ToolApi;
import com.veldanix.points.nettask.task.UseToolTask;
import com.veldanix.points.network.GetPointsRetrofit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Uses the owned tool instances given by id; the listener gets what the use opened (a book id for a
 * book card), or "" when the answer carries nothing.
 */
public class UseToolTaskImp implements UseToolTask {
    private final ToolApi api = GetPointsRetrofit.get(ToolApi.class);
    private Disposable disposable;

    @Override
    public void use(List<Integer> list, final OnResultListener<String, NetworkError> listener) {
        Map<String, Object> params = new HashMap<>();
        // The whole list is the value under a single key, so several tools are used in one call.
        params.put("userPropIds", list);
        disposable = api.use(params)
                .map(respond -> {
                    if (!respond.isOk()) {
                        throw new NetworkError(-1, respond.getErrorMessage());
                    }
                    // A null envelope data or a null inner string both give "". RxJava's map may
                    // not return null.
                    return respond.getData() == null || respond.getData().getData() == null ? "" : respond.getData().getData();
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
