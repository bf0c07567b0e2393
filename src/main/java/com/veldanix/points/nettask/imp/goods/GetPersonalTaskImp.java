/*
 * Combines user info, level data and the first order into one Combine value, delivered on the
 * Android main thread; refreshOrder re-fetches only that order. get builds three Observables, each
 * of which unwraps its response, throws a NetworkError when the response is not ok, and subscribes
 * on the io scheduler so the requests run concurrently. zip then joins one value from each, and an
 * error in any of them fails the whole result. As a side effect, the user info stream saves the
 * info through PointsAccountManger and syncs it to CoinDataServerManger. get and refreshOrder keep
 * separate subscription handles, and cancel disposes both.
 */
package com.veldanix.points.nettask.imp.goods;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.PointsAccountManger;
import com.veldanix.points.ds.CoinDataServerManger;
import com.veldanix.points.entity.MyLevel;
import com.veldanix.points.entity.PointsUserInfo;
import com.veldanix.points.entity.goods.Order;
import com.veldanix.points.nettask.api.GoodsApi;
import com.veldanix.points.nettask.api.UserApi;
import com.veldanix.points.nettask.dto.PageDto;
import com.veldanix.points.nettask.task.GetPersonalTask;
import com.veldanix.points.network.BaseRespond2;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

public class GetPersonalTaskImp implements GetPersonalTask {

    /**
     * Serves the order requests; api below serves user info and levels.
     */
    private GoodsApi api2;
    private UserApi api;

    /**
     * Handle of get's zipped stream.
     */
    private Disposable disposable;
    /**
     * Handle of refreshOrder's stream, kept separate so that a refresh does not overwrite get's
     * handle.
     */
    private Disposable disposable2;

    public GetPersonalTaskImp() {
        api = GetPointsRetrofit.get(UserApi.class);
        api2 = GetPointsRetrofit.get(GoodsApi.class);
    }


    @Override
    public void get(final OnResultListener<Combine, NetworkError> listener) {
        Observable<PointsUserInfo> observable1 = api.getUserInfo()
                .map(new Function<BaseRespond2<PointsUserInfo>, PointsUserInfo>() {
                    @Override
                    public PointsUserInfo apply(BaseRespond2<PointsUserInfo> respond) throws Exception {
                        if (!respond.isOk()) {
                            throw new NetworkError(-1, respond.getErrorMessage());
                        }
                        return respond.getData();
                    }
                })
                .doOnNext(new Consumer<PointsUserInfo>() {
                    @Override
                    public void accept(PointsUserInfo userInfo) {
                        PointsAccountManger.saveUserInfo(userInfo);
                        CoinDataServerManger.get().sync(userInfo);
                    }
                })
                .subscribeOn(Schedulers.io());
        // Uses the same UserApi instance as the user info request.
        Observable<MyLevel> observable2 = api.getLevels()
                .map(new Function<BaseRespond2<MyLevel>, MyLevel>() {

                    @Override
                    public MyLevel apply(BaseRespond2<MyLevel> respond) throws Exception {
                        if (!respond.isOk()) {
                            throw new NetworkError(-1, respond.getErrorMessage());
                        }
                        return respond.getData();
                    }
                })
                .subscribeOn(Schedulers.io());
        // Page 0 with size 1 asks for at most one order, and only the first row is used below.
        Observable<PageDto<Order>> observable3 = api2.getOrders(0, 1)
                .map(new Function<BaseRespond2<PageDto<Order>>, PageDto<Order>>() {
                    @Override
                    public PageDto<Order> apply(BaseRespond2<PageDto<Order>> respond) throws Exception {
                        if (!respond.isOk()) {
                            throw new NetworkError(-1, respond.getErrorMessage());
                        }
                        return respond.getData();
                    }
                })
                .subscribeOn(Schedulers.io());
        // zip waits for one item from each of the three sources and then calls this function once.
        // Any source error ends the stream, so the listener sees only onFailure. The function runs
        // on the io thread of whichever source emitted last.
        Observable.zip(observable1, observable2, observable3, new Function3<PointsUserInfo, MyLevel, PageDto<Order>, Combine>() {
            @Override
            public Combine apply(PointsUserInfo userInfo, MyLevel myLevel, PageDto<Order> dto) {
                Combine combine = new Combine();
                combine.myLevel = myLevel;
                // When there are no rows, combine.order is left unassigned. Example: rows [A, B]
                // give A, while null or empty rows leave order unset, so callers must handle a
                // missing order.
                if (dto.getRows() != null && !dto.getRows().isEmpty()) {
                    combine.order = dto.getRows().get(0);
                }
                combine.userInfo = userInfo;
                return combine;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Combine>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Combine response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from any of the three requests, or from the user info side
                        // effects, arrive here after conversion by ExceptionHandle.
                        listener.onFailure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void refreshOrder(final OnResultListener<Order, NetworkError> listener) {
        // Repeats the single-order request on its own, so the order can be refreshed without
        // fetching user info and levels again.
        api2.getOrders(0, 1)
                .map(new Function<BaseRespond2<PageDto<Order>>, PageDto<Order>>() {
                    @Override
                    public PageDto<Order> apply(BaseRespond2<PageDto<Order>> respond) throws Exception {
                        if (!respond.isOk()) {
                            throw new NetworkError(-1, respond.getErrorMessage());
                        }
                        return respond.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PageDto<Order>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable2 = d;
                    }

                    @Override
                    public void onNext(PageDto<Order> dto) {
                        // A null success result means the page held no rows; it is not an error.
                        if (dto.getRows() != null && !dto.getRows().isEmpty()) {
                            listener.onSuccess(dto.getRows().get(0));
                        } else {
                            listener.onSuccess(null);
                        }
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
        // Each handle is checked separately, since either request may never have been started.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (disposable2 != null && !disposable2.isDisposed()) {
            disposable2.dispose();
        }
    }
}
