/*
 * Fetches the unfinished task data and answers the listener with a TaskUnFinish on the main
 * thread. A not-ok body and any error from the request or the map are both replaced by an empty
 * TaskUnFinish, so the listener sees success even when the server could not be reached. cancel
 * disposes the latest subscription.
 */
package com.veldanix.points.nettask.imp;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.TaskUnFinish;
import com.veldanix.points.nettask.api.TaskApi;
import com.veldanix.points.nettask.task.QueryNumTask;
import com.veldanix.points.network.BaseRespond2;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class QueryNumTaskImp implements QueryNumTask {
    private TaskApi api1 = GetPointsRetrofit.get(TaskApi.class);
    private Disposable disposable;

    @Override
    public void query(OnResultListener<TaskUnFinish, NetworkError> listener) {
        //失败或出错时返回空的TaskUnFinish
        api1.getUnFinish().map(new Function<BaseRespond2<TaskUnFinish>, TaskUnFinish>() {
            @Override
            public TaskUnFinish apply(@NonNull BaseRespond2<TaskUnFinish> taskUnFinishBaseRespond2) throws Exception {
                if (taskUnFinishBaseRespond2.isOk()){
                    return taskUnFinishBaseRespond2.getData();
                }
                // A not-ok body is not treated as an error; it yields a default-constructed
                // TaskUnFinish.
                return new TaskUnFinish();
            }
        }).onErrorReturn(new Function<Throwable, TaskUnFinish>() {
            @Override
            public TaskUnFinish apply(@NonNull Throwable throwable) throws Exception {
                // Placed before subscribeOn and observeOn, this catches network and map failures,
                // so onError below only sees errors raised after this point.
                return new TaskUnFinish();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TaskUnFinish>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Only the latest subscription is kept for cancel.
                disposable = d;
            }

            @Override
            public void onNext(@NonNull TaskUnFinish taskUnFinish) {
                listener.onSuccess(taskUnFinish);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Rarely reached, since upstream errors were already turned into an empty result.
                listener.onFailure(ExceptionHandle.handleException(e));
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
