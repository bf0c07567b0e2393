/*
 * Loads the goods index data: the category list and the banner list are requested in parallel and
 * joined into one TwoCouple for a listener on the Android main thread. Each request is unwrapped
 * on the io scheduler, and a response that is not ok becomes a NetworkError. zip turns such an
 * error into a failure of the whole result, so the listener gets either both lists or one
 * onFailure. The subscription is kept so that cancel can dispose it and stop the callbacks.
 */
package com.veldanix.points.nettask.imp.goods;

import com.veldanix.meten.TwoCouple;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.goods.Banner;
import com.veldanix.points.entity.goods.Category;
import com.veldanix.points.nettask.api.GoodsApi;
import com.veldanix.points.nettask.task.GoodsIndexTask;
import com.veldanix.points.network.BaseRespond2;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GoodsIndexTaskImp implements GoodsIndexTask {

    private GoodsApi api;
    /**
     * Assigned in onSubscribe; stays null until get has been called.
     */
    private Disposable disposable;

    public GoodsIndexTaskImp() {
        api = GetPointsRetrofit.get(GoodsApi.class);
    }

    @Override
    public void get(final OnResultListener<TwoCouple<List<Banner>, List<Category>>, NetworkError> listener) {
        // Categories are the first zip source. subscribeOn on each source lets the two requests
        // run concurrently on io threads.
        Observable<List<Category>> observable1 = api.getCategory()
                .map(new Function<BaseRespond2<List<Category>>, List<Category>>() {
                    @Override
                    public List<Category> apply(BaseRespond2<List<Category>> respond) throws Exception {
                        if (!respond.isOk()) {
                            throw new NetworkError(-1, respond.getErrorMessage());
                        }
                        // A null list here would make RxJava 2's map emit a NullPointerException,
                        // which fails the zipped result.
                        return respond.getData();
                    }
                })
                .subscribeOn(Schedulers.io());

        // Banners are the second zip source and are unwrapped the same way as the categories.
        Observable<List<Banner>> observable2 = api.getIndexBanner()
                .map(new Function<BaseRespond2<List<Banner>>, List<Banner>>() {
                    @Override
                    public List<Banner> apply(BaseRespond2<List<Banner>> respond) throws Exception {
                        if (!respond.isOk()) {
                            throw new NetworkError(-1, respond.getErrorMessage());
                        }
                        return respond.getData();
                    }
                })
                .subscribeOn(Schedulers.io());
        // zip pairs the first item of each source. If either source completes without an item, no
        // TwoCouple is built and neither listener callback runs.
        Observable.zip(observable1, observable2, new BiFunction<List<Category>, List<Banner>, TwoCouple<List<Banner>, List<Category>>>() {
            @Override
            public TwoCouple<List<Banner>, List<Category>> apply(List<Category> categories, List<Banner> banners) {
                // The argument order is swapped: the sources arrive as (categories, banners), but
                // the TwoCouple holds banners first, matching the listener's type
                // TwoCouple<List<Banner>, List<Category>>.
                return new TwoCouple<>(banners, categories);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TwoCouple<List<Banner>, List<Category>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(TwoCouple<List<Banner>, List<Category>> couple) {
                    // Runs on the main thread because of the observeOn after zip.
                    listener.onSuccess(couple);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure of either request, converted by ExceptionHandle, is the only
                        // callback the listener gets in that case.
                        listener.onFailure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancel() {
        // The null check makes cancel harmless before get; disposing prevents both listener
        // callbacks from running afterwards.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
