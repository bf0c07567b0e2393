/*
 * Loads courses for a calendar month from HelloApi and caches them by date range, so a later month
 * inside an already loaded range is served from memory. get takes a 1-based month, looks for a
 * cached range covering it, and otherwise requests a window of mRange months on each side; the
 * first successful response sets mRange to 0, so later fetches cover a single month. A
 * synchronized list of range keys stops a second request for a range while one is subscribed.
 * update replaces courses inside the cached lists, and destroy cancels the last listener-driven
 * request.
 */
package com.veldanix.meten_me.model.hello;

import android.text.TextUtils;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.hello.HelloCourse;
import com.veldanix.meten_me.nettask.api.HelloApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class HelloCalendarServerImp implements HelloCalendarServer {

    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Course lists keyed "yyyy-MM-dd~yyyy-MM-dd"; as a WeakHashMap, an entry can be dropped by
     * garbage collection once nothing else references its key string.
     */
    private WeakHashMap<String, List<HelloCourse>> mCalendars;
    /**
     * Keys of ranges with a subscribed, unfinished request; entries are added and removed from Rx
     * callbacks.
     */
    private List<String> mRequest;
    private Disposable mDisposable;
    /**
     * Months fetched on each side of the requested month; starts at DEFAULT_RANGE and becomes 0
     * after the first successful response.
     */
    private int mRange;
    public static int DEFAULT_RANGE = 1;

    private HelloApi api;

    private HelloCalendarServerImp(int mRange) {
        this.mRange = mRange;
        mCalendars = new WeakHashMap<>();
        mRequest = Collections.synchronizedList(new ArrayList<>());
        api= GetRetrofit.get(HelloApi.class);
    }

    public HelloCalendarServerImp() {
        this(DEFAULT_RANGE);
    }

    /**
     * Takes a 0-based month and shifts it to 1-based to match the month field of the keys; returns
     * the first covering key, or null when none covers it.
     */
    private String isContain(int year, int month) {
        month += 1;
        Set<String> strSet = mCalendars.keySet();
        for (String key : strSet) {
            String beginEnd[] = key.split("~");
            if (isRange(beginEnd[0], beginEnd[1], year, month)) {
                return key;
            }
        }

        return null;
    }

    private boolean isRange(String beginTime, String endTime, int year, int month) {
        // Only the year and month parts of each yyyy-MM-dd bound are read; days are ignored.
        String[] beginData = beginTime.split("-");
        int beginYear = Integer.parseInt(beginData[0]);
        int beginMonth = Integer.parseInt(beginData[1]);
        String[] endData = endTime.split("-");
        int endYear = Integer.parseInt(endData[0]);
        int endMonth = Integer.parseInt(endData[1]);

        // compare as absolute month counts so ranges across a year boundary work
        int value = year * 12 + month;
        // Example: key 2020-03-01~2020-05-31 with year 2020 and month 4 gives 24244, which lies
        // between 24243 and 24245.
        return value >= beginYear * 12 + beginMonth && value <= endYear * 12 + endMonth;
    }

    /**
     * Builds the key for a 0-based month, running from the first day of month-range to the last
     * day of month+range.
     */
    private String getKey(int year, int month, int range) {
        Calendar calendar = Calendar.getInstance();
        // Setting day 1 before year and month keeps a current day such as 31 from rolling the date
        // into the following month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.add(Calendar.MONTH, -range);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getMinimum(Calendar.DAY_OF_MONTH));
        String beginKey = simpleDateFormat.format(calendar.getTime());
        // For getKey(2020, 3, 1), April minus one month gives 2020-03-01; two months later is May,
        // so the end is 2020-05-31.
        calendar.add(Calendar.MONTH, range * 2);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        String endKey = simpleDateFormat.format(calendar.getTime());
        return beginKey + "~" + endKey;
    }


    /**
     * Prints getKey(2020, 3, 1), which is 2020-03-01~2020-05-31.
     */
    public static void main(String... args) {
        HelloCalendarServerImp server = new HelloCalendarServerImp();
        System.out.println(server.getKey(2020, 3, 1));
    }

    /**
     * Start time for a 0-based month is midnight on the first day of month-range; month 0 with
     * range 1 sets -1, which the default lenient Calendar turns into December of the previous
     * year.
     */
    private String getBeginTime(int year, int month, int range) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - range);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
        return simpleDateFormat2.format(calendar.getTime());
    }

    /**
     * End time is 23:59:59 on the last day of month+range, so 2020, 3, 1 gives 2020-05-31
     * 23:59:59; a month past 11 rolls into the next year.
     */
    private String getEndTime(int year, int month, int range) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month + range);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getActualMaximum(Calendar.SECOND));
        return simpleDateFormat2.format(calendar.getTime());
    }

    @Override
    public Observable<List<HelloCourse>> get(int year, int month) {
        // The public month is 1-based and is converted here to the 0-based value Calendar expects.
        month -= 1;
        String containKey = isContain(year, month);
        if (!TextUtils.isEmpty(containKey)) {
            List<HelloCourse> list = mCalendars.get(containKey);
            if (null != list) {
                // Emits the cached list instance itself, so a later update call changes the list
                // that earlier subscribers received.
                return Observable.just(list);
            }
        }
        String key = getKey(year, month, mRange);
        String beginTime = getBeginTime(year, month, mRange);
        String endTime = getEndTime(year, month, mRange);
        return getObservable(key, beginTime, endTime);
    }


    private boolean isExistQuest(String key) {
        for (String str : mRequest) {
            if (TextUtils.equals(str, key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every matching entry, so a key added twice is cleared completely.
     */
    private void removeQuest(String key) {
        for (Iterator<String> iterator = mRequest.iterator(); iterator.hasNext(); ) {
            String str = iterator.next();
            if (TextUtils.equals(str, key)) {
                iterator.remove();
            }
        }
    }

    /**
     * While the key is in flight, returns an Observable that completes without emitting, so
     * neither a list nor an error reaches the subscriber.
     */
    private Observable<List<HelloCourse>> getObservable(String key, String beginTime, String endTime) {
        if (isExistQuest(key)) {
            return Observable.create(emitter -> {
                emitter.onComplete();
            });
        }
        // Marked on subscription; it is cleared on error, completion or disposal.

        return api.getByDistance(beginTime, endTime).map(respond -> {
            // A failed response becomes a NetworkError carrying its code and message; it reaches
            // onError, and the in-flight key is cleared.
            if (!respond.isSuccessful()) {
                throw new NetworkError(respond.getCode(), respond.getMessage());
            }
            return respond.getData();
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> mRequest.add(key))
                .doOnError((throwable -> removeQuest(key)))
                .doOnComplete(() -> {
                    removeQuest(key);
                })
                .doOnDispose(() -> removeQuest(key))
                .map((list) -> {
                    // After a successful response the window shrinks to 0, so the next uncached
                    // month is fetched alone, for example June 2020 as 2020-06-01~2020-06-30.
                    mRange = 0;
                    // Empty results are not cached, so the same range is requested again next
                    // time; an immutable empty list is returned instead.
                    if (list.isEmpty()) {
                        return Collections.emptyList();
                    }
                    mCalendars.put(key, list);
                    return list;
                });
    }

    @Override
    public void get(int year, int month, OnResultListener<List<HelloCourse>, NetworkError> resultListener) {
        get(year, month).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<HelloCourse>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Only the latest subscription is kept, so destroy cancels just the most recent
                // listener request.
                mDisposable = d;
            }

            @Override
            public void onNext(List<HelloCourse> preferenceCourses) {
                resultListener.onSuccess(preferenceCourses);
            }

            @Override
            public void onError(Throwable e) {
                resultListener.onFailure(ExceptionHandle.handleException(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void update(HelloCourse preference) {
        Set<String> keySet = mCalendars.keySet();
        for (String key : keySet) {
            List<HelloCourse> list = mCalendars.get(key);
            // Empty lists are skipped, and empty results are never cached, so list.set only runs
            // on lists stored from responses.
            if (null != list&&!list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    HelloCourse course = list.get(i);
                    if (course.getBookRecordId() == preference.getBookRecordId()) {
                        list.set(i, preference);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void update(List<HelloCourse> list) {
        for (HelloCourse course : list) {
            update(course);
        }
    }


    @Override
    public void destroy() {
        // Disposing a request that is still running triggers doOnDispose, which removes its range
        // key so a later get can request that range again.
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

}
