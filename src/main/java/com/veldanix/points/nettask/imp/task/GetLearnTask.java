/*
 * Loads point tasks with getTask(0) and merges in the unfinished activity and study task counts
 * from a separate getUnFinish request, delivering the result on the main thread. Both requests run
 * on the io scheduler and are zipped, so the listener is called once after both answer. The counts
 * are optional: the count request cannot fail the call, so only a task-list failure reaches
 * onFailure through ExceptionHandle. cancel disposes the subscription stored by get.
 */
package com.veldanix.points.nettask.imp.task;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.TaskUnFinish;
import com.veldanix.points.entity.WrapPointTask;
import com.veldanix.points.nettask.api.TaskApi;
import com.veldanix.points.nettask.task.GetPointTask;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetLearnTask implements GetPointTask {

    private Disposable disposable;

    private TaskApi api;

    public GetLearnTask(){
        api = GetPointsRetrofit.get(TaskApi.class);
    }

    @Override
    public void get(OnResultListener<WrapPointTask, NetworkError> listener) {
        Observable<TaskUnFinish> unfinish = api.getUnFinish()
                .map(respond -> {
                    // A non-ok count response is not treated as an error; it yields a fresh
                    // TaskUnFinish just as a network failure does.
                    if (respond.isOk()) return respond.getData();
                    return new TaskUnFinish();
                })
                .onErrorReturn(throwable -> new TaskUnFinish()).subscribeOn(Schedulers.io());

        // Unlike the counts, a non-ok task response throws, which fails the zipped stream and
        // calls onFailure.
        Observable<WrapPointTask> tasks = api.getTask(0).map(respond -> {
            if (respond.isOk()) return respond.getData();
            throw new NetworkError(-1, respond.getErrorMessage());
        }).subscribeOn(Schedulers.io());
        Observable.zip(unfinish, tasks, (un, data) -> {
            // Copies the counts onto the task response object; with a fallback TaskUnFinish they
            // are whatever a new TaskUnFinish holds.
            data.setUnfinishedActivityTaskCount(un.getUnfinishedActivityTaskCount());
            data.setUnfinishedStudyTaskCount(un.getUnfinishedStudyTaskCount());
            return data;
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapPointTask>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(WrapPointTask wrapPointTask) {
                        listener.onSuccess(wrapPointTask);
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
        // Guards against cancel before any subscription exists or after it was already disposed.
        if (null != disposable && !disposable.isDisposed()) disposable.dispose();
    }
}
