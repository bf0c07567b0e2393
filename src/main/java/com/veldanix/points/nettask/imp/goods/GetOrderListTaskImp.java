/*
 * Loads one page of orders and passes its rows to a listener on the Android main thread. Two map
 * steps split the work. The first unwraps the response and turns a not-ok status into a
 * NetworkError. The second pulls the row list out of the page, using an empty list when rows are
 * null. The request and both maps run on the io scheduler, the observer's callbacks run on the
 * main thread, and cancel disposes the subscription that get saved.
 */
package com.veldanix.points.nettask.imp.goods;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.goods.Order;
import com.veldanix.points.nettask.api.GoodsApi;
import com.veldanix.points.nettask.dto.PageDto;
import com.veldanix.points.nettask.task.GetOrderListTask;
import com.veldanix.points.network.BaseRespond2;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

public class GetOrderListTaskImp implements GetOrderListTask {

    private GoodsApi api;
    /**
     * Saved from onSubscribe, and null before the first get.
     */
    private Disposable disposable;

    public GetOrderListTaskImp() {
        api = GetPointsRetrofit.get(GoodsApi.class);
    }


    @Override
    public void get(int current, int size, final OnResultListener<List<Order>, NetworkError> listener) {
        // current and size go unchanged to getOrders; GetPersonalTaskImp calls the same endpoint
        // with 0 and 1 to obtain a single order.
        api.getOrders(current, size)
                .map(new Function<BaseRespond2<PageDto<Order>>, PageDto<Order>>() {
                    @Override
                    public PageDto<Order> apply(BaseRespond2<PageDto<Order>> dto) throws Exception {
                        if (!dto.isOk()) {
                            throw new NetworkError(-1, dto.getErrorMessage());
                        }
                        // A null page here would make RxJava 2 raise a NullPointerException, which
                        // is delivered to onError.
                        return dto.getData();
                    }
                }).map(new Function<PageDto<Order>, List<Order>>() {
            @Override
            public List<Order> apply(PageDto<Order> dto) {
                if (dto.getRows() == null) {
                    // Collections.emptyList is immutable, so a listener that adds to the list it
                    // receives in this case would get an UnsupportedOperationException.
                    return Collections.emptyList();
                }
                return dto.getRows();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Order>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<Order> list) {
                        listener.onSuccess(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure, including the NetworkError thrown above, is converted by
                        // ExceptionHandle.handleException before the listener sees it.
                        listener.onFailure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void cancel() {
        // Skips disposal when get has not run yet or the stream is already disposed.
        if (disposable == null || disposable.isDisposed()) {
            return;
        }
        disposable.dispose();
    }
}
