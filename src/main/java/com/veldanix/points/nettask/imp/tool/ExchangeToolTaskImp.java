/*
 * Sends a tool exchange request with a tool id and a quantity, and reports a plain success flag or
 * a NetworkError to the caller's listener. The request runs on an RxJava IO thread, and its
 * response is handled on the Android main thread. The subscription handle is kept in a field so
 * that cancel can dispose it. Each exchange call overwrites that field, so cancel reaches only the
 * most recent request.
 */
package com.veldanix.points.nettask.imp.tool;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.nettask.api.ToolApi;
import com.veldanix.points.nettask.task.ExchangeToolTask;
import com.veldanix.points.network.BaseRespond2;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ExchangeToolTaskImp implements ExchangeToolTask {

    /**
     * Set in onSubscribe and read by cancel; it stays null until the first exchange call
     * subscribes.
     */
    private Disposable disposable;

    private ToolApi api = GetPointsRetrofit.get(ToolApi.class);

    @Override
    public void exchange(int propId, int qty, final OnResultListener<Boolean, NetworkError> listener) {

        // The two entries, propId and qty, make up the whole argument passed to api.exchange.
        Map<String, Integer> map = new HashMap<>();

        map.put("propId", propId);
        map.put("qty", qty);

        // The call runs on an IO thread, and every observer callback, including the ones that
        // reach the listener, runs on the Android main thread.
        api.exchange(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseRespond2>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(BaseRespond2 respond) {

                        // A response that is not ok still arrives here in onNext rather than in
                        // onError, so its error fields are read in this branch.
                        if (respond.isOk()) {
                            listener.onSuccess(true);
                        } else {
                            // Stays -1 when the response's error code cannot be parsed as an
                            // integer, so the listener still gets a NetworkError that carries the
                            // server's message.
                            int errorCode = -1;

                            try {
                                errorCode = Integer.valueOf(respond.getErrorCode());
                            } catch (NumberFormatException ignore) {

                            }

                            listener.onFailure(new NetworkError(errorCode, respond.getErrorMessage()));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the request chain is converted to a NetworkError by
                        // ExceptionHandle before it reaches the listener.
                        listener.onFailure(ExceptionHandle.handleException(e));
                    }

                    // Left empty because the listener has already been told the outcome in onNext
                    // or onError.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancel() {
        // The null check covers a cancel made before any exchange call. Disposing stops further
        // callbacks, so the listener is not notified after a cancel.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
