/*
 * Creates an order for one Goods item through OrderApi.createOrder and reports the resulting
 * CreateOrder to an OnResultListener on the Android main thread. create() fills a request map with
 * the product id, quantity, payment method and delivery way, and adds the address id only for
 * goods that are not virtual. On an ok reply it calls CoinDataServerManger.sync before passing the
 * data on. Otherwise it throws a NetworkError carrying the reply's error code when that code
 * parses as an integer. cancel() disposes the subscription kept from the latest call.
 */
package com.veldanix.points.nettask.imp.order;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.ds.CoinDataServerManger;
import com.veldanix.points.entity.goods.CreateOrder;
import com.veldanix.points.entity.goods.Goods;
import com.veldanix.points.nettask.api.OrderApi;
import com.veldanix.points.nettask.task.CreateOrderTask;
import com.veldanix.points.network.BaseRespond2;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CreateOrderTaskImp implements CreateOrderTask{
    private Disposable disposable;
    private OrderApi api;

    public CreateOrderTaskImp() {
        this.api = GetPointsRetrofit.get(OrderApi.class);
    }

    @Override
    public void create(Goods goods, int deliveryWay, int paymentMethod, int addressId, final OnResultListener<CreateOrder, NetworkError> listener) {

        // Built fresh on every call; the ids and method codes are passed through here without any
        // checks.
        Map<String, Object> map = new HashMap<>();
        map.put("productId", goods.getProductId());
        map.put("qty", goods.getQty());
        map.put("paymentMethod", paymentMethod);
        map.put("deliveryWay", deliveryWay);

        // For virtual goods the addressId argument is ignored, so its value does not matter.
        if (!goods.isVirtualProduct()) {
            // only physical products are shipped to an address
            map.put("userAddressId", addressId);
        }

        api.createOrder(map).map(new Function<BaseRespond2<CreateOrder>, CreateOrder>() {
            @Override
            public CreateOrder apply(BaseRespond2<CreateOrder> respond) throws Exception {
                // sync() runs on the I/O thread before the listener hears of success, and only for
                // an accepted order. If it throws, the order is reported as a failure even though
                // the server accepted it.
                if (respond.isOk()) {
                    CoinDataServerManger.get().sync();
                    return respond.getData();
                }

                int code;
                try {
                    // A parsable code is kept, so "1002" gives 1002; a NumberFormatException falls
                    // back to -1, the code the other tasks use.
                    code = Integer.valueOf(respond.getErrorCode());
                } catch (NumberFormatException e) {
                    code = -1;
                }
                // The reply's message goes with the code to ExceptionHandle in onError.
                throw new NetworkError(code, respond.getErrorMessage());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CreateOrder>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Replaced by each create(), so cancel() reaches only the latest order
                        // request.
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
        // Returns early before any create() or after the handle is already disposed.
        if (disposable == null || disposable.isDisposed()) {
            return;
        }
        disposable.dispose();
    }


}
