/*
 * Fetches one page of PointsMsg entries through MessageApi.getMsg, sending 0 as the first argument
 * and a page size fixed at construction. get() unwraps the BaseRespond2 reply on an I/O thread and
 * throws a NetworkError when the reply is not ok. It then takes the rows out of the PageDto and
 * uses an empty list when they are null. The listener is called on the Android main thread, and
 * the latest subscription is kept for cancel().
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

public class GetAllDyMsgTaskImp implements GetDyMsgTask{
    private MessageApi api;
    private Disposable disposable;
    /**
     * Page size sent with every request; set once in the constructor, while each get() supplies
     * only the page number.
     */
    private int size;

    public GetAllDyMsgTaskImp(int size) {
        this.size = size;
        this.api = GetPointsRetrofit.get(MessageApi.class);
    }

    @Override
    public void get(int page, final OnResultListener<List<PointsMsg>, NetworkError> listener) {
        // The leading 0 is the only difference from GetMyDyMsgTask, which sends 1 with the same
        // page and size. For example, get(2, l) with size 20 requests getMsg(0, 2, 20).
        api.getMsg(0,page,size).map(new Function<BaseRespond2<PageDto<PointsMsg>>, PageDto<PointsMsg>>() {
            @Override
            public PageDto<PointsMsg> apply(BaseRespond2<PageDto<PointsMsg>> respond) throws Exception {
                // A rejected reply becomes a NetworkError with code -1 and the reply's message,
                // which skips the rows step and goes straight to onError.
                if (!respond.isOk()){
                    throw new NetworkError(-1,respond.getErrorMessage());
                }
                return respond.getData();
            }
        })
                .map(new Function<PageDto<PointsMsg>, List<PointsMsg>>() {
            @Override
            public List<PointsMsg> apply(PageDto<PointsMsg> pointsMsgPageDto) throws Exception {
                // Null rows become an empty list, so the listener always receives a list. This
                // also keeps map from returning null, which RxJava 2 would report as an error.
                if (null != pointsMsgPageDto.getRows()){
                    return pointsMsgPageDto.getRows();
                }else{
                    return new ArrayList<>(0);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PointsMsg>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Overwritten by each get(), so cancel() only stops the most recent page
                        // request.
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<PointsMsg> list) {
                        listener.onSuccess(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ExceptionHandle converts both the NetworkError thrown above and
                        // transport errors into the listener's error type.
                        listener.onFailure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancel() {
        // The two checks stop cancel() from acting before any get() and skip a handle that is
        // already disposed.
        if (null == disposable){
            return;
        }

        if (disposable.isDisposed()){
            return;
        }

        disposable.dispose();
    }
}
