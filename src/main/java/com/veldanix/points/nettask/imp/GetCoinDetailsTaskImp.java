/*
 * Loads one month's coin transaction logs through UserApi.getCoinDetails and delivers the list to
 * an OnResultListener on the Android main thread, with the network call made on the io scheduler.
 * Responses that are not ok become a NetworkError with code -1 and, like other errors, are mapped
 * by ExceptionHandle before onFailure. The subscription's Disposable is kept so cancel can stop a
 * pending request.
 */
package com.veldanix.points.nettask.imp;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.CoinDetails;
import com.veldanix.points.nettask.api.UserApi;
import com.veldanix.points.nettask.task.GetCoinDetailsTask;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GetCoinDetailsTaskImp implements GetCoinDetailsTask {

    private UserApi api = GetPointsRetrofit.get(UserApi.class);
    private Disposable disposable;

    @Override
    public void get(int year, int month, OnResultListener<List<CoinDetails>, NetworkError> listener) {
        // year and month pass unchanged into the Year and Month query parameters.
        api.getCoinDetails(year, month)
                .map(repond -> {
                    if (!repond.isOk()) {
                        throw new NetworkError(-1, repond.getErrorMessage());
                    }
                    // The list is forwarded as the server returned it; no empty-list substitution
                    // is made here.
                    return repond.getData();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CoinDetails>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<CoinDetails> details) {
                        listener.onSuccess(details);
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
        // The null check covers cancel before any get; the isDisposed check makes repeat calls do
        // nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
