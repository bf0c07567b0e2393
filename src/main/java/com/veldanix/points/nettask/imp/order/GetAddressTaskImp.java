/*
 * Fetches the list of Address entries from UserApi.getAddress and hands it to an OnResultListener.
 * get() unwraps the BaseRespond2 reply on an I/O thread and throws a NetworkError when the reply
 * is not ok. Either the list or the handled error is delivered on the Android main thread. The
 * subscription from the latest get() is kept so that cancel() can stop delivery.
 */
package com.veldanix.points.nettask.imp.order;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.Address;
import com.veldanix.points.nettask.api.UserApi;
import com.veldanix.points.nettask.task.GetAddressTask;
import com.veldanix.points.network.BaseRespond2;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GetAddressTaskImp implements GetAddressTask{

    private UserApi api;
    /**
     * Holds only the most recent subscription; an earlier get() is no longer reachable from
     * cancel().
     */
    private Disposable disposable;

    public GetAddressTaskImp() {
        this.api = GetPointsRetrofit.get(UserApi.class);
    }

    @Override
    public void get(final OnResultListener<List<Address>, NetworkError> listener) {
        // The request starts only when subscribe() is called; the call and the map step both run
        // on an I/O thread.
        api.getAddress().map(new Function<BaseRespond2<List<Address>>, List<Address>>() {
            @Override
            public List<Address> apply(BaseRespond2<List<Address>> listBaseRespond2) throws Exception {
                // A rejected reply becomes a NetworkError with code -1 and the reply's message, so
                // it goes to onFailure.
                if(!listBaseRespond2.isOk()){
                    throw new NetworkError(-1,listBaseRespond2.getErrorMessage());
                }

                // Returned without a null check; RxJava 2 treats a null from map as an error, so
                // null data reaches the listener as onFailure.
                return listBaseRespond2.getData();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Address>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<Address> addresses) {
                        listener.onSuccess(addresses);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ExceptionHandle turns both the thrown NetworkError and request errors
                        // into the listener's error type.
                        listener.onFailure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancel() {
        // Returns early when no request was made or the handle is already disposed.
        if(disposable == null || disposable.isDisposed()){
            return;
        }
        disposable.dispose();
    }
}
