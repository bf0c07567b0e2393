/*
 * Fetches an exercise report by test id, and can first upload a batch of answers. Each report
 * passes through TriggerReward and reaches the listener on the Android main thread. Both get
 * overloads send the same testId query and turn an unsuccessful response envelope into a thrown
 * NetworkError. Both run their network work on the io scheduler. They share one Disposable field,
 * and each new subscription overwrites it, so cancel disposes only the most recently started
 * request.
 */
package com.veldanix.meten_me.nettask.taskimp.exercise;

import android.util.ArrayMap;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.course.exercise.ExerciseReport;
import com.veldanix.meten_me.model.points.toolbox.RewardVideoPagerParams;
import com.veldanix.meten_me.nettask.api.ExerciseApi;
import com.veldanix.meten_me.nettask.dto.CommitAnswerParams;
import com.veldanix.meten_me.nettask.dto.CommitPagerParams;
import com.veldanix.meten_me.nettask.task.exercise.GetReportTask;
import com.veldanix.meten_me.nettask.toolbox.TriggerReward;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class GetReportTaskImp implements GetReportTask {

    /**
     * Created once in the constructor from GetRetrofit and reused by every request of this
     * instance.
     */
    private ExerciseApi mApi;
    /**
     * Holds the subscription of the last get call of either overload; an earlier subscription can
     * no longer be reached by cancel.
     */
    private Disposable mDisposable;

    public GetReportTaskImp(){
        mApi = GetRetrofit.get(ExerciseApi.class);
    }

    @Override
    public void get(CommitPagerParams params, OnResultListener<ExerciseReport,NetworkError> listener) {
        // Only the testId key is sent as the report query.
        Map<String,Integer> reportParams = new ArrayMap<>();
        reportParams.put("testId",params.getTestId());
        mApi.getReport(reportParams)
                .map(report -> {
                    // An unsuccessful envelope is thrown as a NetworkError; RxJava turns the throw
                    // into onError, which maps it through ExceptionHandle for the listener.
                    if(!report.isSuccessful())throw new NetworkError(report.getCode(),report.getMessage());
                    return report.getData();
                })
                .flatMap(report -> TriggerReward.trigger(report,new RewardVideoPagerParams(params, (float) report.getTestScore())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ExerciseReport>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so cancel can dispose this request.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(ExerciseReport report) {
                        listener.onSuccess(report);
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
    public void get(List<CommitAnswerParams> answers, CommitPagerParams params, OnResultListener<ExerciseReport, NetworkError> listener) {
        // With no answers to upload, the call falls back to the plain report fetch above, so the
        // listener gets the same kind of result.
        if(answers == null || answers.isEmpty()){
            get(params,listener);
            return;
        }
        // Built before the chain and captured by the getReport lambda, which runs only after the
        // save results have been collected.
        Map<String,Integer> reportParams = new ArrayMap<>();
        reportParams.put("testId",params.getTestId());
        // 将所有答案存入服务器，再获取考试报告
        Observable.fromIterable(answers)
                .flatMap(answer -> mApi.saveAnswer(answer))
                .map(observable -> {
                    // A single failed save throws, which ends the stream with onError and skips
                    // the report fetch. Otherwise toList waits for every save: three answers give
                    // three saveAnswer calls, then one list [true, true, true], then exactly one
                    // getReport call.
                    if(!observable.isSuccessful()) throw new NetworkError(observable.getCode(),observable.getMessage());
                    return true;
                })
                .toList()
                .flatMapObservable(aBoolean -> mApi.getReport(reportParams))
                .map(report -> {
                    // Applies the same envelope check as the single fetch, this time to the report
                    // response.
                    if(!report.isSuccessful())throw new NetworkError(report.getCode(),report.getMessage());
                    return report.getData();
                })
                .flatMap(report -> TriggerReward.trigger(report,new RewardVideoPagerParams(params, (float) report.getTestScore())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ExerciseReport>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(ExerciseReport report) {
                        // In this overload the listener may be null, and results are then dropped.
                        if(listener != null){
                            listener.onSuccess(report);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(listener != null){
                            listener.onFailure(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancel() {
        // A null field means no get has been called on this instance yet.
        if(mDisposable != null && !mDisposable.isDisposed()){
            mDisposable.dispose();
        }
    }
}
