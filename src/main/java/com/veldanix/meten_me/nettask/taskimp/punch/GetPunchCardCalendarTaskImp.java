/*
 * Loads a punch-card calendar for one date and attaches the current coin count to it before
 * reporting to a listener. Both requests run on io threads and are joined with zip, so the
 * listener gets one combined result only after both have produced a value. The subscription is
 * kept in a field so cancel can dispose it. Each new get replaces that field, so cancel only stops
 * the latest request.
 */
package com.veldanix.meten_me.nettask.taskimp.punch;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.punch.PunchCardInfo;
import com.veldanix.meten_me.nettask.api.PunchApi;
import com.veldanix.meten_me.nettask.task.punch.GetPunchCardCalendarTask;
import com.veldanix.meten_me.open.ComponentPointsUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetPunchCardCalendarTaskImp implements GetPunchCardCalendarTask {
    private PunchApi api;
    private Disposable disposable;


    public GetPunchCardCalendarTaskImp() {
        api = GetRetrofit.get(PunchApi.class);
    }

    @Override
    public void get(String date, OnResultListener<PunchCardInfo, NetworkError> listener) {
        // Combines the calendar data with the current coin count
        Observable.zip(
                        api.getCalendar(date)
                                .map(baseRespond -> {
                                    // A response that arrives but reports failure becomes a
                                    // NetworkError here. That makes zip fail, so onError runs
                                    // instead of onNext and the coin result is discarded.
                                    if (!baseRespond.isSuccessful()) {
                                        throw new NetworkError(baseRespond.getCode(), baseRespond.getMessage());
                                    }
                                    return baseRespond.getData();
                                }).subscribeOn(Schedulers.io()),
                        ComponentPointsUtils.queryConfigCodeNum().subscribeOn(Schedulers.io()),
                        (calendarInfo, integer) -> {
                            // The calendar object is changed in place and reused as the combined
                            // value. For example, a coin query that emits 12 causes setCoinNum(12)
                            // on the calendar before it reaches the listener.
                            calendarInfo.setCoinNum(integer);
                            return calendarInfo;
                        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PunchCardInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(PunchCardInfo punchCardInfo) {
                        // This runs on the main thread because of the observeOn above. With a null
                        // listener the result is dropped here.
                        if (listener != null) {
                            listener.onSuccess(punchCardInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error from either source, including the NetworkError thrown above, is
                        // converted by ExceptionHandle before it reaches the listener on the main
                        // thread.
                        listener.onFailure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancel() {
        // The null check covers a cancel before any get, and the isDisposed check makes repeated
        // cancel calls do nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
