/*
 * Sends an Address to UserApi.modifyOrCreate and hands the Address from the reply to an
 * OnResultListener. put() unwraps the BaseRespond2 reply on an I/O thread and throws a
 * NetworkError when it is not ok. The result or the handled error then reaches the listener on the
 * Android main thread. The latest subscription is kept for cancel().
 */
package com.veldanix.points.nettask.imp.order;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.Address;
import com.veldanix.points.nettask.api.UserApi;
import com.veldanix.points.nettask.task.PutAddressTask;
import com.veldanix.points.network.BaseRespond2;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class PutAddressTaskImp implements PutAddressTask{
    private UserApi api;
    /**
     * Replaced by each put(), so cancel() affects only the most recent request.
     */
    private Disposable disposable;

    public PutAddressTaskImp() {
        this.api = GetPointsRetrofit.get(UserApi.class);
    }
    @Override
    public void put(Address address, final OnResultListener<Address, NetworkError> listener) {
        // The listener receives the Address from the reply, not the one passed in, so any fields
        // the server sets are included.
        api.modifyOrCreate(address).map(new Function<BaseRespond2<Address>, Address>() {
            @Override
            public Address apply(BaseRespond2<Address> addressBaseRespond2) throws Exception {
                // A rejected reply throws a NetworkError with code -1 and the reply's message and
                // ends in onFailure.
                if(!addressBaseRespond2.isOk()){
                    throw new NetworkError(-1,addressBaseRespond2.getErrorMessage());
                }

                // Returning null here would be an error under RxJava 2 and would reach onFailure.
                return addressBaseRespond2.getData();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Address>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Address address) {
                        listener.onSuccess(address);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both the thrown NetworkError and request failures are converted by
                        // ExceptionHandle.
                        listener.onFailure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancel() {
        // Returns early when put() was never called or the handle is already disposed.
        if(disposable == null || disposable.isDisposed()){
            return;
        }
        disposable.dispose();
    }
}
