/*
 * Loads one page of goods for a category and delivers it as a list to a listener on the Android
 * main thread. The request and the unwrapping of the response run on the io scheduler. A response
 * that is not ok, or any request failure, ends in the listener's onFailure. get stores its
 * subscription so that cancel can dispose it and stop later callbacks.
 */
package com.veldanix.points.nettask.imp.goods;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.goods.Goods;
import com.veldanix.points.nettask.api.GoodsApi;
import com.veldanix.points.nettask.dto.GoodsDto;
import com.veldanix.points.nettask.task.GetGoodsTask;
import com.veldanix.points.network.BaseRespond2;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GetGoodsTaskImp implements GetGoodsTask {

    private GoodsApi api;
    /**
     * Assigned in onSubscribe on every get call; cancel reads it.
     */
    private Disposable disposable;

    public GetGoodsTaskImp() {
        this.api = GetPointsRetrofit.get(GoodsApi.class);
    }

    @Override
    public void get(int category, int index, int size, final OnResultListener<List<Goods>, NetworkError> listener) {
        api.getGoods(category, index, size)
                .map(new Function<BaseRespond2<GoodsDto>, List<Goods>>() {
                    @Override
                    public List<Goods> apply(BaseRespond2<GoodsDto> respond) throws Exception {
                        // Code -1 marks a response that reports itself as not ok, and the message
                        // is taken from that response.
                        if (!respond.isOk()) {
                            throw new NetworkError(-1, respond.getErrorMessage());
                        }
                        // As in the order list, null rows are replaced by an empty list here.
                        List<Goods> rows = respond.getData().getRows();
                        // Because of this, onSuccess never receives null rows. A null data object
                        // would instead throw inside map and reach onError.
                        return rows != null ? rows : new ArrayList<Goods>();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Goods>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<Goods> list) {
                        listener.onSuccess(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors of any kind are normalised through ExceptionHandle before they
                        // reach the listener.
                        listener.onFailure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void cancel() {
        // Returns early when get was never called or the subscription has already ended or been
        // disposed.
        if (disposable == null || disposable.isDisposed()) {
            return;
        }
        disposable.dispose();
    }
}
