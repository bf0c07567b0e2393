/*
 * Refreshes the points home screen as one RxJava chain of requests run in sequence: silver coins,
 * then user info zipped with levels, then the unfinished task count. Each stage unwraps a
 * response, throws NetworkError when it is not ok, and hands the data to the view on the main
 * thread. The first two stages turn their errors into true with onErrorReturn, so a failure there
 * still lets the next stage run. cancel() disposes the stored subscription and nulls mView, which
 * is why every view call checks for null.
 */
package com.veldanix.points.ui.index;

import com.veldanix.meten.TwoCouple;
import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.points.PointsAccountManger;
import com.veldanix.points.ds.CoinDataServerManger;
import com.veldanix.points.entity.MyLevel;
import com.veldanix.points.entity.PointsLevel;
import com.veldanix.points.entity.TaskUnFinish;
import com.veldanix.points.nettask.api.IndexApi;
import com.veldanix.points.nettask.api.TaskApi;
import com.veldanix.points.nettask.api.UserApi;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class IndexRefreshTask implements BaseTask{
    private PointsIndexContract.View mView;
    private Disposable disposable;
    private UserApi api;
    private IndexApi indexApi;
    private TaskApi taskApi;

    public IndexRefreshTask(PointsIndexContract.View view){
        mView = view;
        api = GetPointsRetrofit.get(UserApi.class);
        indexApi = GetPointsRetrofit.get(IndexApi.class);
        taskApi = GetPointsRetrofit.get(TaskApi.class);
    }

    /**
     * Threads alternate on purpose: requests run on io, view updates on the main thread, and the
     * chain switches back to io before each flatMap starts the next request.
     */
    public void refresh() {
        //我的银币
        indexApi.getMySliverCoins().subscribeOn(Schedulers.io())
                .map(respond -> {
                    if (!respond.isOk()) {
                        throw new NetworkError(-1, respond.getErrorMessage());
                    }
                    return respond.getData();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(myCoins -> {
                    if (mView != null) {
                        mView.getMySliverCoinsSucceed(myCoins);
                    }
                    return true;
                })
                .onErrorReturn(throwable -> {
                    if (mView != null) {
                        mView.getMySliverCoinsFailure(ExceptionHandle.handleException(throwable).getMessage());
                    }
                    return true;
                })
                .observeOn(Schedulers.io())
                .flatMap(b -> api.getUserInfo())
                .map(respond -> {
                    if (!respond.isOk()) {
                        throw new NetworkError(-1, respond.getErrorMessage());
                    }
                    return respond.getData();
                })
                .zipWith(api.getLevels().map(myLevelBaseRespond -> {
                    if (!myLevelBaseRespond.isOk()) {
                        throw new NetworkError(-1, myLevelBaseRespond.getErrorMessage());
                    }
                    return myLevelBaseRespond.getData();
                }).subscribeOn(Schedulers.io()), TwoCouple::new)
                .observeOn(AndroidSchedulers.mainThread())
                .map(couple -> {
                    //更新首页
                    PointsAccountManger.saveUserInfo(couple.valueA);
                    // The user info is saved and synced even when the view has already been
                    // cleared by cancel().
                    CoinDataServerManger.get().sync(couple.valueA);
                    if (mView != null) {
                        mView.showMyCoins(couple.valueA);
                        MyLevel level = couple.valueB;
                        PointsLevel l;
                        // An index at or past the end of the list falls back to an empty
                        // PointsLevel; for example, three levels with index 3 give new
                        // PointsLevel().
                        if (level.getLevels().size() > level.getIndex()) {
                            l = level.getLevels().get(level.getIndex());
                        } else {
                            l = new PointsLevel();
                        }
                        mView.showPointLevel(level.getExperiences(), l);
                    }
                    return true;
                })
                .onErrorReturn(e -> true)
                .observeOn(Schedulers.io())
                .flatMap(b -> taskApi.getUnFinish())
                .map(respond -> {
                    if (!respond.isOk()) {
                        throw new NetworkError(-1, respond.getErrorMessage());
                    }
                    return respond.getData();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(taskUnFinish -> {
                    if (mView != null){
                        mView.queryNumSucceed(taskUnFinish);
                    }
                    return taskUnFinish;
                })
                .subscribe(new Observer<TaskUnFinish>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that cancel() can dispose the running chain.
                        disposable = d;
                    }

                    @Override
                    public void onNext(TaskUnFinish taskUnFinish) {
                        if (mView != null){
                            mView.refreshFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null){
                            mView.showToast(ExceptionHandle.handleException(e).getMessage());
                            mView.refreshFinish();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null){
                            mView.refreshFinish();
                        }
                    }
                });
    }

    @Override
    public void cancel() {
        // Disposing stops pending requests; nulling the view makes callbacks that are already
        // queued on the main thread skip the view.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        mView = null;
    }
}
