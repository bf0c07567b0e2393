/*
 * Submits an existing order with a payment method through OrderApi.submitOrder and reports the
 * CreateOrder from the reply to an OnResultListener. submit() places the order id and payment
 * method in a request map and unwraps the BaseRespond2 reply on an I/O thread. On a reply that is
 * not ok it throws a NetworkError with the reply's error code when that code parses as an integer,
 * and -1 otherwise. The listener is called on the Android main thread, and cancel() disposes the
 * latest subscription.
 */
package com.veldanix.points.nettask.imp.order;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.goods.CreateOrder;
import com.veldanix.points.nettask.api.OrderApi;
import com.veldanix.points.nettask.task.SubmitOrderTask;
import com.veldanix.points.network.BaseRespond2;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SubmitOrderTaskImp implements SubmitOrderTask{

    private OrderApi api;
    /**
     * Replaced by each submit(), so cancel() reaches only the latest submission.
     */
    private Disposable disposable;

    public SubmitOrderTaskImp() {
        api = GetPointsRetrofit.get(OrderApi.class);
    }

    @Override
    public void submit(int orderId, int paymentMethod, final OnResultListener<CreateOrder, NetworkError> listener) {

        // A new map per call with exactly two entries; both values go to the server unchecked.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("paymentMethod", paymentMethod);
        api.submitOrder(map)
                .map(new Function<BaseRespond2<CreateOrder>, CreateOrder>() {
                    @Override
                    public CreateOrder apply(BaseRespond2<CreateOrder> respond) throws Exception {
                        // Unlike CreateOrderTaskImp, a successful submit does not call
                        // CoinDataServerManger.sync.
                        if (respond.isOk()) {
                            return respond.getData();
                        }

                        int code;
                        try {
                            // A code such as "1002" becomes 1002; one that Integer.valueOf cannot
                            // parse throws NumberFormatException and gives -1.
                            code = Integer.valueOf(respond.getErrorCode());
                        } catch (NumberFormatException e) {
                            code = -1;
                        }
                        // The code and message go through onError to ExceptionHandle before
                        // reaching the listener.
                        throw new NetworkError(code, respond.getErrorMessage());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CreateOrder>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Set while subscribe() is still running, so cancel() works right after
                        // submit() returns.
                        disposable = d;
                    }

                    @Override
                    public void onNext(CreateOrder createOrder) {
                        listener.onSuccess(createOrder);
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
        // Returns early before any submit() or after the handle is already disposed.
        if (disposable == null || disposable.isDisposed()) {
            return;
        }
        disposable.dispose();
    }
}
