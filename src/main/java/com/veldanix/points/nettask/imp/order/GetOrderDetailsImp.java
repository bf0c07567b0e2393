/*
 * Fetches the OrderDetails for one order id from OrderApi.getOrderDetails and passes them to an
 * OnResultListener. get() unwraps the BaseRespond2 reply on an I/O thread and throws a
 * NetworkError when it is not ok. The listener is then called on the Android main thread. The
 * subscription from the latest get() is kept so that cancel() can stop a pending result.
 */
package com.veldanix.points.nettask.imp.order;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.goods.OrderDetails;
import com.veldanix.points.nettask.api.OrderApi;
import com.veldanix.points.nettask.task.GetOrderDetails;
import com.veldanix.points.network.BaseRespond2;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class GetOrderDetailsImp implements GetOrderDetails {
    private OrderApi api;
    /**
     * Overwritten on each get(), so only the latest lookup can be cancelled.
     */
    private Disposable disposable;

    public GetOrderDetailsImp() {
        this.api = GetPointsRetrofit.get(OrderApi.class);
    }

    @Override
    public void get(int orderId, final OnResultListener<OrderDetails, NetworkError> listener) {
        // The order id goes to the request unchecked; nothing runs until subscribe() below.
        api.getOrderDetails(orderId)
                .map(new Function<BaseRespond2<OrderDetails>, OrderDetails>() {
                    @Override
                    public OrderDetails apply(BaseRespond2<OrderDetails> respond) throws Exception {
                        // Not ok means a NetworkError with code -1 and the reply's message,
                        // delivered through onFailure.
                        if (!respond.isOk()) {
                            throw new NetworkError(-1, respond.getErrorMessage());
                        }
                        // A null data field would make map fail under RxJava 2 and reach the
                        // listener as an error.
                        return respond.getData();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderDetails>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(OrderDetails orderDetails) {
                        listener.onSuccess(orderDetails);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the reply check and from the request itself are converted by
                        // ExceptionHandle here.
                        listener.onFailure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancel() {
        // Does nothing before the first get() or once the handle is already disposed.
        if (disposable == null || disposable.isDisposed()) {
            return;
        }
        disposable.dispose();
    }
}
