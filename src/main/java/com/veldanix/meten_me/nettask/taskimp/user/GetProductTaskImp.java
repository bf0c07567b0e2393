/*
 * Fetches the product list through UserApi and turns an unsuccessful response envelope into a
 * NetworkError. The outcome is delivered to an OnResultListener on the Android main thread, while
 * the request itself runs on the io scheduler. Each call to get stores the subscription's
 * Disposable, which cancel disposes. A second get overwrites the stored Disposable, so cancel
 * stops only the most recent request.
 */
package com.veldanix.meten_me.nettask.taskimp.user;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.user.EmeProduct;
import com.veldanix.meten_me.nettask.api.UserApi;
import com.veldanix.meten_me.nettask.task.user.GetProductTask;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GetProductTaskImp implements GetProductTask {

    private UserApi api;
    /**
     * Set in onSubscribe and null until the first get call, which is why cancel checks it for null
     * first.
     */
    private Disposable disposable;

    public GetProductTaskImp(){
        api = GetRetrofit.get(UserApi.class);
    }

    @Override
    public void get(final OnResultListener<List<EmeProduct>, NetworkError> listener) {
        api.getProducts().map(new Function<BaseRespond<List<EmeProduct>>, List<EmeProduct>>() {
            @Override
            public List<EmeProduct> apply(BaseRespond<List<EmeProduct>> respond) throws Exception {
                // Throwing inside map ends the stream with an error, so ExceptionHandle converts
                // it in onError instead of onSuccess receiving the envelope's data.
                if(!respond.isSuccessful()){
                    throw new NetworkError(respond.getCode(),respond.getMessage());
                }
                return respond.getData();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<EmeProduct>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(List<EmeProduct> emeProducts) {
                listener.onSuccess(emeProducts);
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
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }
}
