/*
 * Fetches the coin list returned by IndexApi.getMySliverCoins and hands it to an OnResultListener.
 * get() unwraps the BaseRespond2 reply on an I/O thread and turns a reply that is not ok into a
 * NetworkError. The listener is then called on the Android main thread with either the list or the
 * handled error. The subscription from the latest get() is kept so that cancel() can stop a
 * pending result from being delivered.
 */
package com.veldanix.points.nettask.imp.index;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.MyCoin;
import com.veldanix.points.nettask.api.IndexApi;
import com.veldanix.points.nettask.task.GetMySliverCoinsTask;
import com.veldanix.points.network.BaseRespond2;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GetMySliverCoinTaskImp implements GetMySliverCoinsTask{

    private IndexApi api;
    /**
     * Handle of the latest subscription; each get() overwrites it, so cancel() only reaches the
     * most recent request.
     */
    private Disposable disposable;


    public GetMySliverCoinTaskImp() {
        this.api = GetPointsRetrofit.get(IndexApi.class);
    }

    @Override
    public void get(final OnResultListener<List<MyCoin>, NetworkError> listener) {

        // Nothing runs until subscribe() below; subscribeOn(io) moves both the request and the map
        // step off the calling thread.
        api.getMySliverCoins()
                .map(new Function<BaseRespond2<List<MyCoin>>, List<MyCoin>>() {
                    @Override
                    public List<MyCoin> apply(BaseRespond2<List<MyCoin>> respond) throws Exception {
                        // Throwing here routes a rejected reply to onError and so to onFailure;
                        // the code is fixed at -1 instead of coming from the reply.
                        if (!respond.isOk()) {
                            throw new NetworkError(-1, respond.getErrorMessage());
                        }
                        // RxJava 2 rejects a null value returned from map, so a null data field
                        // arrives at the listener as a failure rather than as a null list.
                        return respond.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MyCoin>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe is called while subscribe() is still running, so cancel()
                        // can already reach this handle when get() returns.
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<MyCoin> list) {
                        listener.onSuccess(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any throwable, including the NetworkError thrown in map, is converted by
                        // ExceptionHandle into the error type the listener takes.
                        listener.onFailure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void cancel() {
        // Returns early when cancel() comes before any get() or after the handle is already
        // disposed; once disposed, neither listener method fires.
        if (disposable == null || disposable.isDisposed()) {
            return;
        }
        disposable.dispose();
    }
}
