/*
 * Fetches the details of one goods item by id and hands them to a listener on the Android main
 * thread. get builds an RxJava chain in which the request and the response check run on the io
 * scheduler. A response that is not ok becomes a NetworkError, and the observer forwards either
 * the details or the converted error. The subscription handle is kept in a field so that cancel
 * can dispose it; cancel only has an effect after get has subscribed.
 */
package com.veldanix.points.nettask.imp.goods;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.goods.GoodsDetails;
import com.veldanix.points.nettask.api.GoodsApi;
import com.veldanix.points.nettask.task.GetGoodsDetailsTask;
import com.veldanix.points.network.BaseRespond2;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class GetGoodsDetailsTaskImp implements GetGoodsDetailsTask {

    private GoodsApi api;
    /**
     * Set in onSubscribe each time get subscribes, and null until the first get call.
     */
    private Disposable disposable;

    public GetGoodsDetailsTaskImp() {
        api = GetPointsRetrofit.get(GoodsApi.class);
    }

    @Override
    public void get(int id, final OnResultListener<GoodsDetails, NetworkError> listener) {
        api.getDetails(id)
                .map(new Function<BaseRespond2<GoodsDetails>, GoodsDetails>() {
                    @Override
                    public GoodsDetails apply(BaseRespond2<GoodsDetails> respond) throws Exception {
                        // A response that is not ok ends the stream with a NetworkError carrying
                        // code -1 and the server's message, so onError receives it instead of
                        // onNext.
                        if (!respond.isOk()) {
                            throw new NetworkError(-1, respond.getErrorMessage());
                        }
                        // If getData returns null, RxJava 2's map raises a NullPointerException,
                        // which also reaches onError rather than onSuccess.
                        return respond.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsDetails>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(GoodsDetails details) {
                        listener.onSuccess(details);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error, whether the NetworkError above or a request failure, passes
                        // through ExceptionHandle.handleException to become the NetworkError the
                        // listener expects.
                        listener.onFailure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void cancel() {
        // The null check covers cancel being called before any get; after disposing, the listener
        // gets no further callbacks.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}
