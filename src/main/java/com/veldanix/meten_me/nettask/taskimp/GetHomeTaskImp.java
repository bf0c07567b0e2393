/*
 * Loads the homepage by running the study-time, learning-task, banner and punch-status requests in
 * parallel on the io scheduler and zipping them with the rights stream into one Combine for an
 * OnHomeResultListener on the main thread. The same chain then goes on to the book data request
 * only when the rights allow a timetable, and finally to the points sign-in step. The chain's
 * Disposable is kept in a field, so a new get or cancel stops the previous run before its
 * remaining callbacks fire.
 */
package com.veldanix.meten_me.nettask.taskimp;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten_me.model.account.AccountPermission;
import com.veldanix.meten_me.model.entity.Banner;
import com.veldanix.meten_me.model.entity.LearingTaskList;
import com.veldanix.meten_me.model.entity.StudyStatus;
import com.veldanix.meten_me.nettask.api.HomepageApi;
import com.veldanix.meten_me.nettask.task.GetHomeTask;
import com.veldanix.meten_me.nettask.toolbox.RightsUtils;
import com.veldanix.meten_me.open.ComponentPointsUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetHomeTaskImp implements GetHomeTask {

    private Observable<BaseRespond<StudyStatus>> studyStatusObservable;
    private Observable<BaseRespond<LearingTaskList>> learningTaskObservable;
    private Observable<BaseRespond<List<Banner>>> bannerObservable;

    private Observable<BaseRespond<Boolean>> punchObservable;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private HomepageApi mApi;
    private Disposable disposable;
    /**
     * Reused across calls; each get overwrites signDate with the current date, formatted as
     * year-month-day.
     */
    private Map<String, String> mParams;

    public GetHomeTaskImp() {

        mApi = GetRetrofit.get(HomepageApi.class);
        mParams = new HashMap<>();
    }

    @Override
    public void get(final OnHomeResultListener l) {
        String date = dateFormat.format(System.currentTimeMillis());
        mParams.put("signDate", date);

        studyStatusObservable = mApi.getStudyTime()
                .subscribeOn(Schedulers.io());

        learningTaskObservable = mApi.getStudyTask()
                .subscribeOn(Schedulers.io());

        bannerObservable = mApi.getBanner()
                .subscribeOn(Schedulers.io());

        // Unlike the other three requests, an exception here becomes a failed BaseRespond holding
        // the handled code and message, so a punch failure never errors the zip; the punch field
        // is then set only if isSuccessful reports true.
        punchObservable = mApi.getPunchStata(mParams)
                .subscribeOn(Schedulers.io())
                .onErrorReturn(throwable -> {
                    NetworkError error = ExceptionHandle.handleException(throwable);
                    BaseRespond<Boolean> respond = new BaseRespond<>();
                    respond.setCode(error.getCode());
                    respond.setMessage(error.getMessage());
                    return respond;
                });

        // Stops a still-running previous chain so it can't call the listener after this newer
        // request starts.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        // zip needs one item from every source; an exception from any of the other four, which
        // have no fallback here, fails the whole combine.
        disposable = Observable.zip(studyStatusObservable, learningTaskObservable, bannerObservable, punchObservable, RightsUtils.getRights(), (studyTime, learningTask, banner, status, rights) -> {

            Combine combine = new Combine();
            // Failed study-time and banner responses fall back to an empty StudyStatus and an
            // empty list, but a failed learning-task response throws and so reaches
            // getDataFailure.
            if (studyTime.isSuccessful()) {
                StudyStatus status1 = studyTime.getData();
                combine.studyStatus = status1;
            } else {
                StudyStatus status1 = new StudyStatus();
                combine.studyStatus = status1;
            }

            if (learningTask.isSuccessful()) {
                LearingTaskList list = learningTask.getData();
                combine.learingTaskList = list;
            } else {
                throw new NetworkError(learningTask.getCode(), learningTask.getMessage());
            }

            if (banner.isSuccessful()) {
                List<Banner> banners = banner.getData();
                combine.banners = banners;
            } else {
                combine.banners = new ArrayList<>();
            }

            if (status.isSuccessful()) {
                combine.puchSatatus = status.getData();
            }

            combine.rights = rights;

            // After the zip, an error is reported once via getDataFailure and then turned into
            // completion, so the later stages see only successful combines.
            return combine;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> l.getDataFailure(ExceptionHandle.handleException(throwable)))
                .onErrorResumeNext((Observer<? super Combine> observer) -> observer.onComplete())
                .filter(combine -> {
                    // getDataSucceed and permission run for every combine; this flag only decides
                    // whether the book request follows.
                    boolean canGetBookList = AccountPermission.isTimeTable(combine.rights);
                    //获取课程列表不受权限控制
                    l.getDataSucceed(combine);
                    l.permission(combine.rights);
                    if (canGetBookList) {
                        l.showGetBookProgress();
                    }
                    return canGetBookList;
                })
                .observeOn(Schedulers.io())
                .concatMap(combine -> HomepageUtils.getBookData(mApi))
                .observeOn(AndroidSchedulers.mainThread())
                .map(c -> {
                    l.getBookDataSucceed(c);
                    return AccountPermission.isPoints();
                }).onErrorReturn(throwable -> {
                    // A book failure is reported and then replaced with the same points flag as on
                    // success, so the points step runs either way.
                    l.geBookDataFailure(ExceptionHandle.handleException(throwable));
                    return AccountPermission.isPoints();
                })
                .filter(aBoolean -> {
                    // A false flag calls pointPunch at once and ends the chain; a true flag first
                    // runs queryIsFirstSign on io, then calls pointPunch on the main thread for
                    // each value emitted, whatever that value is.
                    if (aBoolean)
                        return true;
                    else {
                        l.pointPunch();
                        return false;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(aBoolean -> ComponentPointsUtils.queryIsFirstSign())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aBoolean -> l.pointPunch())
                .subscribe();
    }

    @Override
    public void cancel() {
        // Disposing ends the chain, so no further listener callbacks come from it.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }
}
