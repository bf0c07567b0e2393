/*
 * Loads the hello home screen data: the progress record, the courses for one day and, on init, the
 * course list for one month chosen from the progress end date. Each request subscribes on io, and
 * the combined result is delivered on the main thread as a Combin. getCalendar passes a month
 * query to the shared calendar server, and cancel stops the latest combined request and destroys
 * that server.
 */
package com.veldanix.meten_me.nettask.taskimp.hello;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.TwoCouple;
import com.veldanix.meten_me.model.entity.hello.HelloCourse;
import com.veldanix.meten_me.model.entity.hello.HelloProgress;
import com.veldanix.meten_me.model.hello.HelloCalendarServer;
import com.veldanix.meten_me.model.hello.HelloCalendarServerImp;
import com.veldanix.meten_me.nettask.api.HelloApi;
import com.veldanix.meten_me.nettask.task.hello.HelloIndexTask;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HelloIndexTaskImp implements HelloIndexTask {
    private HelloApi api;
    private HelloCalendarServer mHelloCalendarServer;
    private Disposable disposable;
    private SimpleDateFormat simpleDateFormat;
    /**
     * Date string sent to getToday. It starts as the construction day in yyyy-MM-dd form and is
     * replaced on each refresh, so a later init also queries the refreshed date.
     */
    private String today;

    public HelloIndexTaskImp() {
        // Progress end strings are parsed with this exact 24-hour layout, and parse fails if they
        // differ.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        api = GetRetrofit.get(HelloApi.class);
        today = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        mHelloCalendarServer = new HelloCalendarServerImp();
    }

    @Override
    public void init(OnResultListener<Combin, NetworkError> listener) {
        // zip waits for both the progress-plus-month chain and the day's courses and emits one
        // Combin, and a failure in either chain fails the whole result. valueA is the progress and
        // valueB is the month's course list from getByDistance.
        Observable.zip(getHelloProgress().flatMap(this::getByDistance), getTodayCourse(), (couple, helloCourses) ->
                new Combin(couple.valueA, helloCourses, couple.valueB))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Combin>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Combin combin) {
                        listener.onSuccess(combin);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        listener.onFailure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void refresh(String date, OnResultListener<Combin, NetworkError> listener) {
        // This line must run before getTodayCourse builds its request, because getTodayCourse
        // reads the field when it is called. refresh skips the month lookup, so the third part of
        // the Combin is null.
        today = date;
        Observable.zip(getHelloProgress(), getTodayCourse(), (helloProgress, helloCourses) ->
                new Combin(helloProgress, helloCourses, null))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Combin>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Combin combin) {
                        listener.onSuccess(combin);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        listener.onFailure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getCalendar(int year, int month, OnResultListener<TwoCouple<List<HelloCourse>, Boolean>, NetworkError> listener) {
        // Forwards the month query straight to the calendar server and wraps a success with a
        // fixed false second value. Failures are passed on unchanged.
        mHelloCalendarServer.get(year, month, new OnResultListener<List<HelloCourse>, NetworkError>() {
            @Override
            public void onSuccess(List<HelloCourse> helloCourseList) {
                listener.onSuccess(new TwoCouple<>(helloCourseList, false));
            }

            @Override
            public void onFailure(@NonNull NetworkError e) {
                listener.onFailure(e);
            }
        });
    }

    @Override
    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // After disposing the latest init or refresh subscription, this destroys the calendar
        // server, which getCalendar and getByDistance also use.
        mHelloCalendarServer.destroy();
    }

    /**
     * Unwraps the progress response. A failed response is thrown as a NetworkError carrying the
     * server code and message.
     */
    private Observable<HelloProgress> getHelloProgress() {
        return api.getProgress()
                .map(new Function<BaseRespond<HelloProgress>, HelloProgress>() {
                    @Override
                    public HelloProgress apply(@NonNull BaseRespond<HelloProgress> help) throws Exception {
                        if (help.isSuccessful()) {
                            return help.getData();
                        } else {
                            throw new NetworkError(help.getCode(), help.getMessage());
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    private Observable<List<HelloCourse>> getTodayCourse() {
        return api.getToday(today)
                .map(new Function<BaseRespond<List<HelloCourse>>, List<HelloCourse>>() {
                    @Override
                    public List<HelloCourse> apply(@NonNull BaseRespond<List<HelloCourse>> respond) throws Exception {
                        if (respond.isSuccessful()) {
                            return respond.getData();
                        } else {
                            // Unlike the progress request, a failure here carries code -1 instead
                            // of the server's code and keeps only the message.
                            throw new NetworkError(-1, respond.getMessage());
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }


    /**
     * If an end string does not match the format, the ParseException propagates out of flatMap and
     * init ends in onFailure.
     */
    private Observable<TwoCouple<HelloProgress, List<HelloCourse>>> getByDistance(HelloProgress progress) throws ParseException {
        Date endDate = simpleDateFormat.parse(progress.getEnd());
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives a value from 1 to 12. The end month
        // below is converted the same way before the two are compared.
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int endYear;
        int endMonth;
        // The same Calendar instance is reused, so the current year and month must be read before
        // setTime overwrites it with the end date.
        calendar.setTime(endDate);
        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH) + 1;

        // use the earlier of the end month and the current month
        int year, month;
        // Example: if now is month 3, an end in month 1 of the same year or in any month of an
        // earlier year selects the end month. An end in month 3 or later selects month 3 of the
        // current year.
        if (endYear < nowYear || (endYear == nowYear && endMonth < nowMonth)) {
            year = endYear;
            month = endMonth;
        } else {
            year = nowYear;
            month = nowMonth;
        }
        // Pairs the incoming progress with the chosen month's courses, so the zip in init receives
        // both in one emission.
        return mHelloCalendarServer.get(year, month).map(new Function<List<HelloCourse>, TwoCouple<HelloProgress, List<HelloCourse>>>() {
            @Override
            public TwoCouple<HelloProgress, List<HelloCourse>> apply(@NonNull List<HelloCourse> helloCourseList) throws Exception {
                return new TwoCouple<>(progress, helloCourseList);
            }
        });
    }

}
