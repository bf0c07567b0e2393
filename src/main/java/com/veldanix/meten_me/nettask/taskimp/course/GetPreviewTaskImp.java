/*
 * Loads a lesson's details and, when its first preview needs a test, initializes that test before
 * reporting, all within one RxJava chain. The lesson response is unwrapped to its data and paired
 * with the first preview, if there is one, and the pair is then checked on the main thread. There,
 * lessons that need no test are sent to the listener and dropped from the chain. The rest move to
 * an io thread, where initTest2 runs as a blocking call and its raw JSON body is parsed into a new
 * Preview that carries the test URL and id. Any error thrown along the way ends in onError, and
 * the latest subscription is kept so that cancel can stop it.
 */
package com.veldanix.meten_me.nettask.taskimp.course;

import com.google.gson.Gson;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.TwoCouple;
import com.veldanix.meten_me.model.entity.course.Lesson;
import com.veldanix.meten_me.model.entity.course.Preview;
import com.veldanix.meten_me.nettask.api.CourseApi;
import com.veldanix.meten_me.nettask.dto.InitTestDto;
import com.veldanix.meten_me.nettask.params.InitTestParams;
import com.veldanix.meten_me.nettask.task.course.GetPreviewTask;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public class GetPreviewTaskImp implements GetPreviewTask {
    /**
     * CourseApi proxy created from GetRetrofit.getRetrofit() when the object is built, and used
     * for both the lesson request and the blocking initTest2 call.
     */
    private CourseApi mApi =
            GetRetrofit.getRetrofit().create(CourseApi.class);

    /**
     * Subscription of the most recent get call, set in onSubscribe; each new get overwrites it, so
     * cancel only stops the latest chain.
     */
    private Disposable mDisposable;

    public GetPreviewTaskImp(){
    }

    @Override
    public void get(int status, int levelId,
                    OnResultListener<TwoCouple<Lesson, Preview>, NetworkError> listener) {

        mApi.getCourseDetails(status, levelId)
                .map(respond -> {
                    // A response wrapper that reports failure is turned into a NetworkError with
                    // its own code and message, which skips every later step and lands in onError.
                    if (respond.isSuccessful()){
                        return respond.getData();
                    }else {
                        throw new NetworkError(respond.getCode(), respond.getMessage());
                    }
                })
                .map(lesson -> {
                    // Pairs the lesson with its first preview only, so later previews are ignored,
                    // and a null or empty list yields a pair whose preview is null.
                    List<Preview> previewList  = lesson.getPreviewList();
                    if (previewList != null && !previewList.isEmpty()) {
                        Preview preview = previewList.get(0);
                        return new TwoCouple<Lesson, Preview>(lesson, preview);
                    } else {
                        return new TwoCouple<Lesson, Preview>(lesson, null);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                // video lessons or lessons without preview are delivered directly; practice types go on to init a test
                .filter(couple -> {
                    // Runs on the main thread because of the observeOn above, so this onSuccess
                    // happens there; returning false ends the chain without onNext, and the empty
                    // onComplete adds no second callback.
                    if (couple.valueB == null || couple.valueB.isVideo()) {
                        listener.onSuccess(couple);
                        return false;
                    } else {
                        // Only preview types 201, 202 and 203 go on to test setup; a non-video
                        // preview of type 204, for example, fails below with code -1.
                        boolean valid = couple.valueB.getPreviewType() == 201
                                || couple.valueB.getPreviewType() == 202
                                || couple.valueB.getPreviewType() == 203;
                        if (valid) {
                            return true;
                        } else {
                            listener.onFailure(new NetworkError(-1, "不清楚这节课的类型是什么，请联系客服"));
                            return false;
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .concatMap(couple -> {
                    // Runs on an io thread because execute() blocks until the server replies; the
                    // test request carries the lesson's preview batch number, lesson id and level
                    // id, plus the preview type as the exercise type.
                    InitTestParams params = new InitTestParams();
                    params.setBatchNo(couple.valueA.getPreviewBatchNo());
                    params.setLessonId(couple.valueA.getLessonId());
                    params.setLevelId(couple.valueA.getLevelId());
                    params.setExerciseType(couple.valueB.getPreviewType());
                    // Pairs the lesson with the raw Response so the next step can read the body,
                    // and concatMap handles each pair's inner Observable in order.
                    return Observable.just(new TwoCouple<>(couple.valueA, mApi.initTest2(params).execute()));
                })
                .map(couple -> {
                    Response<ResponseBody> response = couple.valueB;
                    // The body is read as text line by line, with a newline after each line, and
                    // then parsed as a JSON object whose integer code decides success.
                    if (response.isSuccessful()) {
                        BufferedReader reader =
                                new BufferedReader(new InputStreamReader(response.body().byteStream()));
                        StringBuilder builder = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            builder.append(line).append('\n');
                        }
                        Gson gson = new Gson();
                        JSONObject jsonObject = new JSONObject(builder.toString());
                        int code = jsonObject.getInt("code");
                        // Code 0 means the data field holds an InitTestDto; only its test URL and
                        // test id are copied into a fresh Preview, so no other field of the
                        // original preview reaches the listener.
                        if (code == 0) {
                            InitTestDto dto = gson.fromJson(jsonObject.getString("data"),
                                    InitTestDto.class);
                            Preview preview = new Preview();
                            preview.setMaterialUrl(dto.getTestUrl());
                            preview.setMaterialId(dto.getTestId());
                            return new TwoCouple<>(couple.valueA, preview);
                        } else {
                            // A non-zero code becomes a NetworkError with that code and the
                            // server's msg text.
                            NetworkError error = new NetworkError(code);
                            error.setMessage(jsonObject.getString("msg"));
                            throw error;
                        }
                    } else {
                        // An HTTP failure uses the HTTP status code and message instead.
                        throw new NetworkError(response.code(), response.message());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TwoCouple<Lesson, Preview>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Stored so that cancel can dispose this chain.
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(TwoCouple<Lesson, Preview> couple) {
                        // Delivered on the main thread because of the observeOn placed just before
                        // subscribe.
                        listener.onSuccess(couple);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors of every kind, whether a NetworkError thrown above or an IO or
                        // JSON parse failure, pass through ExceptionHandle.handleException before
                        // they reach the listener.
                        listener.onFailure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void cancel() {
        // Does nothing if get was never called or the chain has already ended or been disposed;
        // after disposal no further callback from that chain arrives.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
