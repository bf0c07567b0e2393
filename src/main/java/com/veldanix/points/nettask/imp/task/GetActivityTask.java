/*
 * Loads the point-task list from TaskApi and, when ComponentUtils supplies an activity entry, puts
 * that entry at the head of the list before delivering it on the main thread. The entry source
 * never fails the request: its errors become a placeholder that the zip step discards. A non-ok
 * task response becomes a NetworkError passed to the listener through ExceptionHandle. cancel
 * disposes the subscription stored by the last get.
 */
package com.veldanix.points.nettask.imp.task;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.PointsTask;
import com.veldanix.points.entity.WrapPointTask;
import com.veldanix.points.nettask.api.TaskApi;
import com.veldanix.points.nettask.task.GetPointTask;
import com.veldanix.points.network.GetPointsRetrofit;
import com.veldanix.points.open.ComponentUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetActivityTask implements GetPointTask {

    private Disposable disposable;

    private TaskApi api;

    public GetActivityTask(){
        api = GetPointsRetrofit.get(TaskApi.class);
    }

    @Override
    public void get(OnResultListener<WrapPointTask, NetworkError> listener) {
        // On failure, a placeholder with a negative class is emitted so it is skipped below
        Observable<PointsTask> task1 =
                ComponentUtils.getActivitiesEntry().onErrorReturn(throwable -> {
                    PointsTask task = new PointsTask();
                    task.setTaskClass(-1);
                    return task;
                });

        // getTask(1) runs on the io scheduler; unlike the entry, its failures are not caught, so
        // they fail the whole request.
        Observable<WrapPointTask> tasks = api.getTask(1).map(respond -> {
            if (respond.isOk()) return respond.getData();
            throw new NetworkError(-1, respond.getErrorMessage());
        }).subscribeOn(Schedulers.io());
        // zip emits once both sources have produced an item, and the list object from the server
        // is what the listener receives.
        Observable.zip(task1, tasks, (pointsTask, wrapPointTask) -> {
            // Only a class above zero is inserted, so the -1 placeholder and any entry with class
            // 0 are left out; index 0 puts the entry ahead of the server's tasks.
            if (pointsTask.getTaskClass() > 0) {
                wrapPointTask.getData().add(0, pointsTask);
            }
            return wrapPointTask;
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
        // The null check covers cancel being called before get has subscribed.
        if (null != disposable && !disposable.isDisposed()) disposable.dispose();
    }
}
