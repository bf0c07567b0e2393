/*
 * Base for a request task bound to one Retrofit service interface. task subscribes on the IO
 * scheduler and delivers results on the Android main thread to an OnResultListener. A successful
 * BaseRespond yields its data, while an unsuccessful one or a stream error yields a NetworkError.
 * The Disposable saved on subscribe is the one cancel disposes.
 */
package com.veldanix.meten.network;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SingleTaskExecute<T, D> implements BaseTask {
    protected Disposable mDisposable;
    protected T mApi;

    public SingleTaskExecute(Class<T> clazz) {
        // Creates the service from GetRetrofit's shared instance, so GetRetrofit.init must have
        // run before construction.
        this.mApi = GetRetrofit.getRetrofit().create(clazz);
    }

    public T getService() {
        return mApi;
    }

    /**
     * 请求线程
     */

    protected void task(Observable<BaseRespond<D>> observable, final OnResultListener<D, NetworkError> listener) {

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseRespond<D>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that cancel can dispose the subscription, after which no further
                        // listener callbacks arrive.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(BaseRespond<D> baseRespond) {
                        if (baseRespond.isSuccessful()) {
                            listener.onSuccess(baseRespond.getData());
                            return;
                        }
                        listener.onFailure(BaseRespond.getNetwork(baseRespond));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any stream error, including an HttpException for a non-2xx response,
                        // goes through ExceptionHandle before reaching onFailure.
                        listener.onFailure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
