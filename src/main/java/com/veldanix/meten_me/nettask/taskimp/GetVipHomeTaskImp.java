/*
 * Assembles the VIP homepage: get zips the level list, the VIP course for the chosen level, study
 * status, banners, punch status and rights into one Combine for the listener, then, when the
 * rights allow a timetable, fetches and parses the booked course and month teacher data. The
 * study, banner, punch and level observables are built on the first get and reused, while the VIP
 * course one is rebuilt per call because it depends on levelId; the book pipeline is cached the
 * same way. mDisposable holds the latest home chain and mGetLevelDisposable the latest standalone
 * level request, and cancel disposes both.
 */
package com.veldanix.meten_me.nettask.taskimp;

import com.google.gson.Gson;
import com.veldanix.meten.TwoCouple;
import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.account.AccountPermission;
import com.veldanix.meten_me.model.entity.Banner;
import com.veldanix.meten_me.model.entity.HomepageCourse;
import com.veldanix.meten_me.model.entity.StudyStatus;
import com.veldanix.meten_me.model.entity.book.Course;
import com.veldanix.meten_me.model.entity.course.Level;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;
import com.veldanix.meten_me.model.entity.vip.home.VipLevelCourse;
import com.veldanix.meten_me.nettask.api.HomepageApi;
import com.veldanix.meten_me.nettask.api.UserApi;
import com.veldanix.meten_me.nettask.task.GetVipHomeTask;
import com.veldanix.meten_me.nettask.toolbox.RightsUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class GetVipHomeTaskImp implements GetVipHomeTask {

    /**
     * Set in the home chain's onSubscribe, which disposes the previous value before replacing it.
     */
    private Disposable mDisposable;

    private Observable<StudyStatus> studyStatusObservable;
    private Observable<VipLevelCourse> vipCourseObservable;
    private Observable<List<Banner>> bannerObservable;
    private Observable<List<Level>> levelObservable;

    private Observable<Boolean> punchObservable;

    /**
     * Cached by getBookData; each subscription runs its create block, which issues a fresh
     * getCourse call.
     */
    private Observable<TwoCouple<HomepageCourse, MonthTeacher>> bookObservable;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private Gson mGson;
    private HomepageApi mHomepageApi;
    private UserApi mUserApi;
    /**
     * Query map for the punch request; each get overwrites its signDate entry with the current
     * date.
     */
    private Map<String, String> mParams;

    public GetVipHomeTaskImp() {

        mGson = new Gson();
        mHomepageApi = GetRetrofit.getRetrofit().create(HomepageApi.class);
        mUserApi = GetRetrofit.getRetrofit().create(UserApi.class);
        mParams = new HashMap<>();
    }

    @Override
    public void get(int levelId, OnVipHomeResultListener l) {
        String s = dateFormat.format(System.currentTimeMillis());
        mParams.put("signDate", s);
        // Rebuilt on every call since levelId can change; a failed response throws a NetworkError,
        // which fails the zip.
        vipCourseObservable = mHomepageApi.getVipCourseHomepage(levelId)
                .subscribeOn(Schedulers.io())
                .map(vipLevelCourseBaseRespond -> {
                    if (vipLevelCourseBaseRespond.isSuccessful())
                        return vipLevelCourseBaseRespond.getData();
                    throw new NetworkError(vipLevelCourseBaseRespond.getCode(), vipLevelCourseBaseRespond.getMessage());
                });

        // Only studyStatusObservable is checked, but all four shared sources are assigned inside,
        // so they exist together from the first call on.
        if (studyStatusObservable == null) {
            // Study status and banners have no fallback: a failed response throws and a transport
            // error passes through, and either one fails the zip.
            studyStatusObservable = mHomepageApi.getStudyTime()
                    .subscribeOn(Schedulers.io())
                    .map(studyStatusBaseRespond -> {
                        if (studyStatusBaseRespond.isSuccessful())
                            return studyStatusBaseRespond.getData();
                        throw new NetworkError(studyStatusBaseRespond.getCode(), studyStatusBaseRespond.getMessage());
                    });
            bannerObservable = mHomepageApi.getBanner()
                    .subscribeOn(Schedulers.io())
                    .map(bannerBaseRespond -> {
                        if (bannerBaseRespond.isSuccessful())
                            return bannerBaseRespond.getData();
                        throw new NetworkError(bannerBaseRespond.getCode(), bannerBaseRespond.getMessage());
                    });

            // Punch status cannot fail the zip: an exception becomes a failed response built from
            // the handled error, and any response that isn't successful maps to false.
            punchObservable = mHomepageApi.getPunchStata(mParams)
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn(throwable -> {
                        NetworkError error = ExceptionHandle.handleException(throwable);
                        BaseRespond<Boolean> respond = new BaseRespond<>();
                        respond.setCode(error.getCode());
                        respond.setMessage(error.getMessage());
                        return respond;
                    })
                    .map(booleanBaseRespond -> {
                        if (booleanBaseRespond.isSuccessful())
                            return booleanBaseRespond.getData();
                        return false;
                    });

            // The level list cannot fail the zip either: an exception becomes a response with code
            // -1 and the throwable's message, and an unsuccessful response maps to an empty list.
            levelObservable = mUserApi.getUserLevels().subscribeOn(Schedulers.io())
                    .onErrorReturn(throwable -> {
                        BaseRespond<List<Level>> respond = new BaseRespond<>();
                        respond.setCode(-1);
                        respond.setMessage(throwable.getMessage());
                        return respond;
                    })
                    .map(baseRespond -> {
                        if (baseRespond.isSuccessful())
                            return baseRespond.getData();
                        return new ArrayList<>();
                    });
        }

        // zip takes one item from each of the six sources; the first error from any of them
        // reaches doOnError, which reports it via failure, and onErrorResumeNext then completes
        // quietly so the book stage never receives it.
        Observable.zip(levelObservable, vipCourseObservable, studyStatusObservable, bannerObservable, punchObservable, RightsUtils.getRights(), (levels, vipLevelCourse, studyTime, banner, status, rights) -> {

            Combine combine = new Combine();
            combine.banners = banner;
            combine.courseLevels = levels;
            combine.studyStatus = studyTime;
            combine.vipLevelCourses = vipLevelCourse;
            combine.punchStatus = status;
            combine.rights = rights;
            return combine;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> l.failure(ExceptionHandle.handleException(throwable)))
                .onErrorResumeNext((Observer<? super Combine> observer) -> observer.onComplete())
                .filter(combine -> {
                    boolean planEntry = AccountPermission.isUsePermission(combine.rights);
                    // succeed runs for every combine; only when isTimeTable permits is book
                    // progress shown and the combine let through to trigger getBookData on the io
                    // scheduler.
                    boolean canGetBookList = AccountPermission.isTimeTable(combine.rights);
                    l.succeed(combine);
                    if (canGetBookList) {
                        l.showGetBookProgress();
                    }
                    return canGetBookList;
                }).observeOn(Schedulers.io())
                .concatMap(aBoolean -> getBookData()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TwoCouple<HomepageCourse, MonthTeacher>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Disposing the previous home chain here means a second get cancels the
                        // first one's pending callbacks.
                        if (mDisposable != null && !mDisposable.isDisposed())
                            mDisposable.dispose();
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(TwoCouple<HomepageCourse, MonthTeacher> couple) {
                        l.getBookDataSucceed(couple);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Zip errors were already turned into completion upstream, so this reports
                        // failures from the later stages, such as the book request and its
                        // parsing.
                        l.geBookDataFailure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the book pipeline once and returns the same instance afterwards; the request and
     * parsing happen per subscription, not here.
     */
    protected Observable<TwoCouple<HomepageCourse, MonthTeacher>> getBookData() {

        if (null == bookObservable) {
            bookObservable = Observable.create(new ObservableOnSubscribe<String>() {

                @Override
                public void subscribe(ObservableEmitter<String> emitter) {
                    // call.execute blocks the subscribing thread, which in get is the io thread
                    // chosen before concatMap. An HTTP failure becomes a NetworkError with the
                    // status code and message, and an IOException is passed on unchanged.
                    Call<ResponseBody> call = mHomepageApi.getCourse();
                    try {
                        Response<ResponseBody> response = call.execute();
                        if (response.isSuccessful()) {
                            emitter.onNext(response.body().string());
                        } else {
                            emitter.onError(new NetworkError(response.code(), response.message()));
                        }
                    } catch (IOException e) {
                        emitter.onError(e);
                    }
                }
            }).map(new Function<String, BaseRespond<JSONArray>>() {
                @Override
                public BaseRespond<JSONArray> apply(String s) throws Exception {
                    // Parses the raw body by hand; getString, getInt and getJSONArray throw
                    // JSONException when msg, code or data is missing or can't be read as that
                    // type, which fails the stream.
                    BaseRespond<JSONArray> respond = new BaseRespond<>();
                    JSONObject object = new JSONObject(s);
                    respond.setMessage(object.getString("msg"));
                    respond.setCode(object.getInt("code"));
                    respond.setData(object.getJSONArray("data"));
                    return respond;
                }
            }).map(new Function<BaseRespond<JSONArray>, JSONArray>() {
                @Override
                public JSONArray apply(BaseRespond<JSONArray> jsonArrayBaseRespond) throws Exception {
                    // A response that isn't successful becomes a NetworkError carrying its code
                    // and message.
                    if (jsonArrayBaseRespond.isSuccessful()) {
                        return jsonArrayBaseRespond.getData();
                    } else {
                        throw new NetworkError(jsonArrayBaseRespond.getCode(), jsonArrayBaseRespond.getMessage());
                    }
                }
            }).map(new Function<JSONArray, TwoCouple<HomepageCourse, MonthTeacher>>() {
                @Override
                public TwoCouple<HomepageCourse, MonthTeacher> apply(JSONArray array) throws Exception {
                    // An RxJava 2 map must not return null, so an empty or missing array emits an
                    // empty pair.
                    if (array == null || array.length() == 0)
                        return new TwoCouple<HomepageCourse,MonthTeacher>(null,null);

                    HomepageCourse course = null;
                    MonthTeacher teacher = null;
                    // Each entry is sorted by dataType: 101 builds the course from data.total and
                    // the JSON string in data.studentBookedRecordModel, 102 parses data as a
                    // MonthTeacher, and other types are skipped. A later entry of the same type
                    // overwrites an earlier one, and a missing type stays null; for example, an
                    // array holding only a 102 entry yields a pair of null and the teacher.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        int dataType = object.getInt("dataType");
                        if (dataType == 101) {
                            course = new HomepageCourse();
                            JSONObject jsonObject = object.getJSONObject("data");

                            course.setCount(jsonObject.getInt("total"));
                            String data = jsonObject.getString("studentBookedRecordModel");

                            course.setCourse(mGson.fromJson(data, Course.class));

                        } else if (dataType == 102) {
                            String data = object.getString("data");
                            teacher = mGson.fromJson(data, MonthTeacher.class);
                        }
                    }

                    return new TwoCouple<>(course, teacher);
                }
            });
        }
        return bookObservable;
    }

    /**
     * Holds only the latest level request, for cancel.
     */
    private Disposable mGetLevelDisposable;

    @Override
    public void getLevels(OnResultListener<List<Level>, NetworkError> listener) {
        // Separate from the home chain's cached levelObservable; each call issues its own
        // getUserLevels request.
        mUserApi.getUserLevels().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseRespond<List<Level>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mGetLevelDisposable = d;
                    }

                    @Override
                    public void onNext(BaseRespond<List<Level>> listBaseRespond) {

                        // With a null listener the result is dropped.
                        if (listener == null) {
                            return;
                        }
                        // An unsuccessful response is reported as a NetworkError built from its
                        // code and message; transport errors go through ExceptionHandle in onError
                        // instead.
                        if (listBaseRespond.isSuccessful()) {
                            listener.onSuccess(listBaseRespond.getData());
                        } else {
                            listener.onFailure(new NetworkError(listBaseRespond.getCode(),
                                    listBaseRespond.getMessage()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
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
        // Disposes both the home chain and the latest level request; with neither running, it does
        // nothing.
        if (mDisposable != null && !mDisposable.isDisposed())
            mDisposable.dispose();
        if (mGetLevelDisposable != null && !mGetLevelDisposable.isDisposed())
            mGetLevelDisposable.dispose();
    }
}
