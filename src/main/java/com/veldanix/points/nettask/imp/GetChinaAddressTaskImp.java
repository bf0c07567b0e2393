/*
 * Fetches a ChainAddress from ConfigApi.getCity and hands it to an OnResultListener. The request
 * runs on the io scheduler and results arrive on the Android main thread. A response whose isOk is
 * false becomes a NetworkError with code -1, which, like transport errors, goes through
 * ExceptionHandle.handleException to onFailure. The Disposable captured on subscribe is what
 * cancel later disposes.
 */
package com.veldanix.points.nettask.imp;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.ChainAddress;
import com.veldanix.points.nettask.api.ConfigApi;
import com.veldanix.points.nettask.task.GetChinaAddressTask;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetChinaAddressTaskImp implements GetChinaAddressTask {
    private ConfigApi api = GetPointsRetrofit.get(ConfigApi.class);
    private Disposable disposable;

    @Override
    public void get(OnResultListener<ChainAddress, NetworkError> listener) {

        // Unwrapping here turns a server-side failure into an error signal, so onNext only sees
        // data from responses that reported success.
        api.getCity().map(respond -> {
            if (!respond.isOk()) {
                throw new NetworkError(-1, respond.getErrorMessage());
            }
            return respond.getData();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChainAddress>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each call to get replaces this handle, so cancel stops only the most
                        // recent request.
                        disposable = d;
                    }

                    @Override
                    public void onNext(ChainAddress address) {
                        listener.onSuccess(address);
                    }

                    @Override
                    public void onError(Throwable e) {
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
