/*
 * Saves video-watch records, fetches exercise lists, queues answers and submits the paper for a
 * report, passing each result back to the view. saveRecordAnGetExercise and getExercise(Preview)
 * both ask checkContinue2 first: a true answer stops the chain and calls continueChoice, while
 * false goes on to load exercises. getExercise(Preview, boolean) loads directly and stores the
 * list size. saveAnswer then builds an ExerciseTaskService with that size and hands it each
 * answer. commit drains that service into the report task, so saveAnswer must have run at least
 * once before commit. Callbacks check mView because onDestroy sets it to null.
 */
package com.veldanix.meten_me.uik.course.video.f.exercise;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.course.Preview;
import com.veldanix.meten_me.model.entity.course.exercise.Exercise;
import com.veldanix.meten_me.model.entity.course.exercise.ExerciseReport;
import com.veldanix.meten_me.nettask.api.ExerciseApi;
import com.veldanix.meten_me.nettask.dto.CommitAnswerParams;
import com.veldanix.meten_me.nettask.dto.CommitPagerParams;
import com.veldanix.meten_me.nettask.dto.ExerciseParams;
import com.veldanix.meten_me.nettask.dto.SaveVideoParams;
import com.veldanix.meten_me.nettask.task.exercise.GetReportTask;
import com.veldanix.meten_me.nettask.taskimp.exercise.GetReportTaskImp;
import com.veldanix.meten_me.uik.course.video.service.ExerciseTaskService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExercisePresenter implements ExerciseContract.Presenter {
    /**
     * Set to null in onDestroy, so every callback checks it before touching the view.
     */
    ExerciseContract.View mView;
    private ExerciseTaskService mAnswerService;
    private GetReportTask mGetReportTask;
    /**
     * Each request overwrites this with its own subscription, so onDestroy can dispose only the
     * most recently started chain.
     */
    private Disposable mDisposable;
    private ExerciseApi mApi;
    /**
     * Written only by getExercise(Preview, boolean), and read once when saveAnswer first creates
     * the answer service; it stays 0 if no list has loaded by then.
     */
    private int mExerciseSize = 0;

    public ExercisePresenter(ExerciseContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
        this.mApi = GetRetrofit.getRetrofit().create(ExerciseApi.class);
    }

    @Override
    public void saveRecordAnGetExercise(Preview preview, String filed, int timeLength, int playPosition) {
        SaveVideoParams params = new SaveVideoParams();
        params.setProductLevelId(preview.getLevelId());
        params.setLessonId(preview.getLessonId());
        params.setBatchNo(filed);
        params.setVideoType(preview.getPreviewType());
        params.setVideoLenth(playPosition);
        params.setStudyLenth(timeLength);
        params.setVideoId(preview.getMaterialId());
        params.setPreviewTypeId(preview.getPreviewTypeId());
        // Turns a successful save into the query map that checkContinue2 expects. An unsuccessful
        // response throws NetworkError, which the onErrorReturn below catches.
        mApi.saveVideoRecord(params).map(new Function<BaseRespond<Boolean>, Map<String, Integer>>() {
            @Override
            public Map<String, Integer> apply(BaseRespond<Boolean> respond) throws Exception {
                if (!respond.isSuccessful())
                    throw new NetworkError(respond.getCode(), respond.getMessage());
                Map<String, Integer> map = new ArrayMap<>();
                map.put("testPaperId", preview.getEtestTestPaperId());
                map.put("levelId", preview.getLevelId());
                map.put("lessonId", preview.getLessonId());
                return map;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Function<Throwable, Map<String, Integer>>() {
                    @Override
                    public Map<String, Integer> apply(Throwable throwable) throws Exception {
                        // This step runs on the main thread so the view can be told about the
                        // failure. It returns an empty map so the stream completes instead of
                        // erroring, which means a save failure never reaches getExerciseFailure.
                        if (mView != null)
                            mView.saveRecordFailure(ExceptionHandle.handleException(throwable).getMessage());
                        return new ArrayMap<>();
                    }
                })
                .observeOn(Schedulers.io())
                .filter(new Predicate<Map<String, Integer>>() {
                    @Override
                    public boolean test(Map<String, Integer> map) throws Exception {
                        // An empty map only comes from the error handler above, so dropping it
                        // stops the chain without calling checkContinue2.
                        return map != null && !map.isEmpty();
                    }
                })
                .flatMap(new Function<Map<String, Integer>, ObservableSource<BaseRespond<Boolean>>>() {
                    @Override
                    public ObservableSource<BaseRespond<Boolean>> apply(Map<String, Integer> map) throws Exception {
                        // Switches back to io before this call, because the previous step observed
                        // on the main thread.
                        return mApi.checkContinue2(map);
                    }
                })
                .map(new Function<BaseRespond<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(BaseRespond<Boolean> respond) throws Exception {
                        return respond.getData();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean aBoolean) throws Exception {
                        // Runs on the main thread because it may call the view. If the data is
                        // true, continueChoice is called and nothing is emitted, so onNext never
                        // fires. If it is false, the value passes on and the exercise request is
                        // made.
                        if (aBoolean) {
                            if (mView != null)
                                mView.continueChoice();
                            return false;
                        }
                        return true;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Boolean, ObservableSource<BaseRespond<List<Exercise>>>>() {
                    @Override
                    public ObservableSource<BaseRespond<List<Exercise>>> apply(Boolean aBoolean) throws Exception {
                        // Same request as in getExercise(Preview): isRedio is always true here,
                        // unlike the caller-chosen flag in getExercise(Preview, boolean).
                        ExerciseParams params = new ExerciseParams();
                        params.setLessonId(preview.getLessonId());
                        params.setLevelId(preview.getLevelId());
                        params.setTestPaperId(preview.getEtestTestPaperId());
                        params.setIsRedio(true);
                        return mApi.getExercise(params).subscribeOn(Schedulers.io());
                    }
                })
                .map(new Function<BaseRespond<List<Exercise>>, List<Exercise>>() {
                    @Override
                    public List<Exercise> apply(BaseRespond<List<Exercise>> respond) throws Exception {
                        // A failed fetch becomes onError, which reports it through
                        // getExerciseFailure.
                        if (!respond.isSuccessful())
                            throw new NetworkError(respond.getCode(), respond.getMessage());
                        return respond.getData();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Exercise>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(List<Exercise> exercises) {
                        if (mView != null)
                            mView.getExerciseSucceed(exercises);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.getExerciseFailure(ExceptionHandle.handleException(e).getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same continue check and fetch as the second half of saveRecordAnGetExercise, without saving
     * a video record. Neither path updates mExerciseSize.
     */
    @Override
    public void getExercise(Preview preview) {
        Map<String, Integer> map = new ArrayMap<>();
        map.put("testPaperId", preview.getEtestTestPaperId());
        map.put("levelId", preview.getLevelId());
        map.put("lessonId", preview.getLessonId());
        mApi.checkContinue2(map)
                .map(new Function<BaseRespond<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(BaseRespond<Boolean> respond) throws Exception {
                        return respond.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if (mView != null)
                                mView.continueChoice();
                            return false;
                        }
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Boolean, Observable<BaseRespond<List<Exercise>>>>() {
                    @Override
                    public Observable<BaseRespond<List<Exercise>>> apply(Boolean aBoolean) throws Exception {
                        ExerciseParams params = new ExerciseParams();
                        params.setLessonId(preview.getLessonId());
                        params.setLevelId(preview.getLevelId());
                        params.setTestPaperId(preview.getEtestTestPaperId());
                        params.setIsRedio(true);
                        // The flatMap runs on the main thread after the observeOn above, so the
                        // inner subscribeOn moves this network call onto io.
                        return mApi.getExercise(params).subscribeOn(Schedulers.io());
                    }
                }).map(new Function<BaseRespond<List<Exercise>>, List<Exercise>>() {
            @Override
            public List<Exercise> apply(BaseRespond<List<Exercise>> respond) throws Exception {
                if (!respond.isSuccessful())
                    throw new NetworkError(respond.getCode(), respond.getMessage());
                return respond.getData();
            }
        })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Exercise>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mDisposable = disposable;
            }

            @Override
            public void onNext(List<Exercise> exercises) {
                if (mView != null)
                    mView.getExerciseSucceed(exercises);
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.getExerciseFailure(ExceptionHandle.handleException(e).getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Fetches with the caller's flag. When isRadio is false and the result is null or empty, it
     * retries once with isRedio set to true.
     */
    @Override
    public void getExercise(Preview preview, boolean isRadio) {
        ExerciseParams params = new ExerciseParams();
        params.setLessonId(preview.getLessonId());
        params.setLevelId(preview.getLevelId());
        params.setTestPaperId(preview.getEtestTestPaperId());
        params.setIsRedio(isRadio);
        mApi.getExercise(params)
                .flatMap(new Function<BaseRespond<List<Exercise>>, ObservableSource<BaseRespond<List<Exercise>>>>() {
                    @Override
                    public ObservableSource<BaseRespond<List<Exercise>>> apply(BaseRespond<List<Exercise>> listBaseRespond) throws Exception {
                        if (!listBaseRespond.isSuccessful())
                            throw new NetworkError(listBaseRespond.getCode(), listBaseRespond.getMessage());
                        // Example: isRadio false and the data is empty, so it refetches with true.
                        // Isradio false with three items, or isRadio true with any result, passes
                        // the first response straight through.
                        if ((listBaseRespond.getData() != null && !listBaseRespond.getData().isEmpty()) || isRadio)
                            return Observable.just(listBaseRespond);
                        // This changes the captured params object, so the retry sends the same
                        // lesson, level and paper ids with only the flag changed.
                        params.setIsRedio(true);
                        return mApi.getExercise(params);
                    }
                })
                .map(new Function<BaseRespond<List<Exercise>>, List<Exercise>>() {
                    @Override
                    public List<Exercise> apply(BaseRespond<List<Exercise>> respond) throws Exception {
                        if (!respond.isSuccessful())
                            throw new NetworkError(respond.getCode(), respond.getMessage());
                        // A null list is replaced with an empty one, so the stored size below
                        // becomes 0 and the view never receives null.
                        return respond.getData() == null ? new ArrayList<Exercise>() : respond.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Exercise>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(List<Exercise> exercises) {
                        // This size is read when the answer service is created, so it must be
                        // loaded before the first saveAnswer.
                        mExerciseSize = exercises == null ? 0 : exercises.size();
                        if (mView != null)
                            mView.getExerciseSucceed(exercises);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            NetworkError error = ExceptionHandle.handleException(e);
                            mView.getExerciseFailure(error.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void saveAnswer(Preview preview, Exercise exercise, int usedTime, List<String> answers) {
        // The service is created and started once, on the first answer, with the size known at
        // that moment. Later fetches do not change the size of an existing service.
        if (mAnswerService == null) {
            mAnswerService = new ExerciseTaskService(mExerciseSize);
            mAnswerService.start();
        }
        CommitAnswerParams params = new CommitAnswerParams();
        params.setTestId(exercise.getTestId());
        params.setQuestionId(exercise.getQuestionId());
        params.setStudentId(exercise.getStudentId());
        params.setQuestionVersion(exercise.getQuestionVersion());
        params.setLastPaperQuestion(exercise.isIsTestLastQuestion());
        params.setFirstPaperQuestion(exercise.isIsTestFirstQuestion());

        // Every answer is sent with these same values: direction 1, answer id 0, marked done, and
        // not a last sub-question. Only the question fields, time, preview type and answer text
        // vary.
        params.setDirection(1);
        params.setUserAnswerId(0);
        params.setDone(true);
        params.setLastSonQuestion(false);
        params.setUsedTime(usedTime);
        params.setPreviewTypeId(preview.getPreviewTypeId());
        params.setAnswer(generateChoiceAnswer(exercise.getQuestionType(), answers));
        // The answer is only queued here; sending is up to ExerciseTaskService, and its collected
        // results come back through exit in commit.
        mAnswerService.put(params);
    }

    /**
     * 生成答案结果
     *
     * @param type    问题类型
     * @param answers 选择的答案
     * @return 选择题答案, Gson字符串
     */
    private String generateChoiceAnswer(int type, List<String> answers) {
        // Type 1 copies every selected key. Type 4 keeps only the first entry as the result, for
        // example ["A"] gives result "A". Any other type serialises a MyAnswer with none of these
        // fields set.
        CommitAnswerParams.MyAnswer myAnswer = new CommitAnswerParams.MyAnswer();
        if (type == 1) {
            List<String> list = new ArrayList<>();
            for (String answer : answers) {
                list.add(answer);
            }

            myAnswer.set$type("ChoiceAnswer, __");
            myAnswer.setKeys(list);
        } else if (type == 4) {
            myAnswer.set$type("JudgeAnswer, __");
            if (answers != null && answers.size() > 0)
                myAnswer.setResult(answers.get(0));
        }
        return new Gson().toJson(myAnswer);
    }

    @Override
    public void commit(CommitPagerParams pagerParams) {
        // Created lazily and kept in a field so onDestroy can cancel a report request that is
        // still running.
        if (mGetReportTask == null) {
            mGetReportTask = new GetReportTaskImp();
        }
        // exit hands its list to this lambda, which sends the list with pagerParams to the report
        // task. mAnswerService is not null-checked, so commit relies on an earlier saveAnswer.
        mAnswerService.exit(list -> mGetReportTask.get(list, pagerParams, new OnResultListener<ExerciseReport, NetworkError>() {
            @Override
            public void onSuccess(ExerciseReport t) {
                if (mView != null)
                    mView.commitSucceed(t);
            }

            @Override
            public void onFailure(NetworkError e) {
                if (mView != null)
                    mView.commitFailure(e.getMessage());
            }
        }));
    }

    @Override
    public void onDestroy() {
        // The view is cleared first, so results that arrive during teardown are ignored by the
        // null checks.
        mView = null;
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

        if (mGetReportTask != null)
            mGetReportTask.cancel();
    }
}
