/*
 * Fetches one page of PointsMsg entries through MessageApi.getMsg, sending 1 as the first argument
 * and a page size fixed when the task is built. get() unwraps the BaseRespond2 reply on an I/O
 * thread and throws a NetworkError when it is not ok. It then pulls the rows out of the PageDto
 * and falls back to an empty list when they are null. Results and errors reach the listener on the
 * Android main thread, and cancel() disposes the latest subscription.
 */
package com.veldanix.points.nettask.imp.msg;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.points.entity.PointsMsg;
import com.veldanix.points.nettask.api.MessageApi;
import com.veldanix.points.nettask.dto.PageDto;
import com.veldanix.points.nettask.task.GetDyMsgTask;
import com.veldanix.points.network.BaseRespond2;
import com.veldanix.points.network.GetPointsRetrofit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GetMyDyMsgTask implements GetDyMsgTask {
    private MessageApi api;
    private Disposable disposable;
    /**
     * Fixed page size; callers vary only the page number per get().
     */
    private int size;

    public GetMyDyMsgTask(int size) {
        this.size = size;
        this.api = GetPointsRetrofit.get(MessageApi.class);
    }


    @Override
    public void get(int page, final OnResultListener<List<PointsMsg>, NetworkError> listener) {
        // Differs from GetAllDyMsgTaskImp only in the leading 1. For example, get(0, l) with size
        // 10 requests getMsg(1, 0, 10).
        api.getMsg(1,page,size).map(new Function<BaseRespond2<PageDto<PointsMsg>>, PageDto<PointsMsg>>() {
            @Override
            public PageDto<PointsMsg> apply(BaseRespond2<PageDto<PointsMsg>> respond) throws Exception {
                // On a reply that is not ok, the NetworkError carries -1 and the reply's message
                // and skips the rows step.
                if (!respond.isOk()) {
                    throw new NetworkError(-1, respond.getErrorMessage());
                }
                return respond.getData();
            }
        }).map(new Function<PageDto<PointsMsg>, List<PointsMsg>>() {
            @Override
            public List<PointsMsg> apply(PageDto<PointsMsg> pointsMsgPageDto) throws Exception {
                // An empty list stands in for null rows, so onSuccess never receives null and map
                // never returns null, which RxJava 2 would turn into an error.
                if (null != pointsMsgPageDto.getRows()){
                    return pointsMsgPageDto.getRows();
                }else{
                    return new ArrayList<PointsMsg>(0);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PointsMsg>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The handle is set during subscribe(), before get() returns, and replaced
                        // by every later get().
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<PointsMsg> list) {
                        listener.onSuccess(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Handled errors from both the reply check and the request itself arrive
                        // here on the main thread.
                        listener.onFailure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancel() {
        // Returns early when nothing has been requested yet or when the handle is already
        // disposed.
        if (null == disposable || disposable.isDisposed()) {
            return;
        }
        disposable.dispose();
    }
}
