/*
 * Loads the list of ads and passes it to an optional listener. The request runs on io and the
 * callbacks run on the main thread. A failed response is thrown as a NetworkError inside map, so
 * it arrives in onError and is converted by ExceptionHandle. The subscription is stored for
 * cancel.
 */
package com.veldanix.meten_me.nettask.taskimp.init;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.Ad;
import com.veldanix.meten_me.nettask.api.InitApi;
import com.veldanix.meten_me.nettask.task.init.GetAdsTask;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GetAdsTaskImp implements GetAdsTask {
    private InitApi mInitApi;
    private Disposable mDisposable;

    public GetAdsTaskImp() {
        // Builds the service with getRetrofit().create instead of the GetRetrofit.get call used by
        // the hello tasks.
        mInitApi = GetRetrofit.getRetrofit().create(InitApi.class);
    }

    @Override
    public void get(@Nullable OnResultListener<List<Ad>, NetworkError> listener) {
        mInitApi.getAds()
                .map(new Function<BaseRespond<List<Ad>>, List<Ad>>() {
                    @Override
                    public List<Ad> apply(@NonNull BaseRespond<List<Ad>> respond) throws Exception {
                        if (respond.isSuccessful()) {
                            return respond.getData();
                        } else {
                            // Carries the server's code and message into onError, where
                            // ExceptionHandle turns it into the NetworkError that the listener
                            // receives.
                            throw new NetworkError(respond.getCode(), respond.getMessage());
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Ad>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull List<Ad> respond) {
                        if (listener != null) {
                            listener.onSuccess(respond);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (listener != null) {
                            listener.onFailure(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancel() {
        // Does nothing when get was never called or the subscription is already disposed.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
