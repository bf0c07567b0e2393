/*
 * Drives a screen that shows one teacher's profile and that teacher's courses, loading data
 * through a Retrofit API and passing results to the view. get() zips the profile request, built
 * once in the constructor, with the first page of courses, runs both on the io scheduler, and
 * delivers the pair on the main thread. loadMore() then asks for the page held in index, which
 * get() sets to 2 and each successful load advances. book() and cancelQueuq() hand off to task
 * objects that are created on first use and report back through view callbacks. Each callback
 * checks mView for null because onDestroy() clears it, disposes both subscriptions and cancels the
 * tasks.
 */
package com.veldanix.meten_me.uik.book.teacher;

import com.veldanix.meten.TwoCouple;
import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.ClassifyACourse;
import com.veldanix.meten_me.model.entity.Teacher;
import com.veldanix.meten_me.model.entity.book.BookCourse;
import com.veldanix.meten_me.nettask.api.TeacherApi;
import com.veldanix.meten_me.nettask.dto.BookDto;
import com.veldanix.meten_me.nettask.task.book.BookCourseTask;
import com.veldanix.meten_me.nettask.task.timetable.CancelQueueTask;
import com.veldanix.meten_me.nettask.taskimp.book.BooKCourseTaskImp;
import com.veldanix.meten_me.nettask.taskimp.book.CancelQueueTaskImp;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TeacherPresenter implements TeacherContract.Presenter {

    private TeacherContract.View mView;

    private int mTeacherId;
    private TeacherApi mApi;

    /**
     * Built once and reused by every get() call, so the profile request is subscribed again each
     * time get() runs.
     */
    private Observable<BaseRespond<Teacher>> observable1;
    private Observable<BaseRespond<List<ClassifyACourse>>> observable2;
    /**
     * Next page number for loadMore(); it starts at 1, so a loadMore() before get() succeeds asks
     * for page 1 again.
     */
    private int index = 1;

    /**
     * Holds only the latest subscription from get(), and disposable2 the latest from loadMore();
     * earlier ones are overwritten and are not disposed in onDestroy().
     */
    private Disposable disposable1;
    private Disposable disposable2;

    private BookCourseTask mBookCourseTask;
    private CancelQueueTask mCancelQueueTask;

    public TeacherPresenter(TeacherContract.View view, int teacherId) {
        mView = view;
        view.setPresenter(this);
        mTeacherId = teacherId;
        mApi = GetRetrofit.getRetrofit().create(TeacherApi.class);

        observable1 = mApi.getTeacherInfo(teacherId)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void get() {
        // Rebuilt on each call so that each refresh always asks for page 1, with 30 items per
        // page.
        observable2 = mApi.getCourse(-1, mTeacherId, 1, 30)
                .subscribeOn(Schedulers.io());
        // zip emits only once both requests have produced a response, so the view gets the profile
        // and the course list together or not at all.
        Observable.zip(observable1, observable2, new BiFunction<BaseRespond<Teacher>, BaseRespond<List<ClassifyACourse>>, TwoCouple<Teacher, List<ClassifyACourse>>>() {
            @Override
            public TwoCouple<Teacher, List<ClassifyACourse>> apply(BaseRespond<Teacher> teacherBaseRespond,
                                                                   BaseRespond<List<ClassifyACourse>> listBaseRespond) throws Exception {
                Teacher teacher;
                List<ClassifyACourse> list;
                if (teacherBaseRespond.isSuccessful()){
                    teacher = teacherBaseRespond.getData();
                }else {
                    // Throwing inside apply ends the zipped stream and routes this failure to
                    // onError, so onNext never sees a half-filled pair.
                    throw new NetworkError(teacherBaseRespond.getCode(), teacherBaseRespond.getMessage());
                }

                if (listBaseRespond.isSuccessful()){
                    list = listBaseRespond.getData();
                }else {
                    throw new NetworkError(listBaseRespond.getCode(), listBaseRespond.getMessage());
                }

                return new TwoCouple<>(teacher, list);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TwoCouple<Teacher, List<ClassifyACourse>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable1 = d;
                    }

                    @Override
                    public void onNext(TwoCouple<Teacher, List<ClassifyACourse>> value) {
                        // Page 1 has just arrived, so paging restarts at 2: the next loadMore()
                        // asks for page 2 and, if that succeeds, index becomes 3.
                        index = 2;
                        if (mView != null){
                            mView.getSucceed(value.valueA, value.valueB);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null){
                            // Both network exceptions and the NetworkError thrown in apply end up
                            // here and become one message for the view.
                            mView.getFailure(ExceptionHandle.handleException(e).getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadMore() {
        // Uses index without changing it, so a failed or rejected load asks for the same page
        // again next time.
        mApi.getCourse(-1, mTeacherId, index, 30)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseRespond<List<ClassifyACourse>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable2 = d;

                    }

                    @Override
                    public void onNext(BaseRespond<List<ClassifyACourse>> listBaseRespond) {
                        if (mView != null){
                            if (listBaseRespond.isSuccessful()){
                                // Advanced only on a successful response and only while a view is
                                // attached; if the view has been cleared, the page is dropped and
                                // index stays put.
                                index++;
                                mView.loadMore(listBaseRespond.getData());
                            }else {
                                // A response the server marks as unsuccessful arrives in onNext,
                                // not onError, so it is wrapped here to give the view the same
                                // kind of message.
                                NetworkError error = new NetworkError(listBaseRespond.getCode(), listBaseRespond.getMessage());
                                mView.getFailure(error.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null){
                            mView.getFailure(ExceptionHandle.handleException(e).getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void book(final BookCourse course) {
        // Created on first booking and reused afterwards; onDestroy() cancels it only if it
        // exists.
        if (mBookCourseTask == null){
            mBookCourseTask = new BooKCourseTaskImp();
        }

        BookDto dto = new BookDto();
        dto.setArrangeCourseId(course.getArrangeCourseId());
        dto.setReturnCode(course.getReturnCode());
        dto.setContractLevelId(course.getBookContractLevelId());
        dto.setProductLevelId(course.getBookProductLevelId());
        // The fixed value 103 is sent as the booking source on every booking made here.
        dto.setBookSource(103);
        mBookCourseTask.book(dto, new OnResultListener<String, NetworkError>() {
            @Override
            public void onSuccess(String result) {
                if (mView != null){
                    // Hands back the same course object so the view can update the entry that was
                    // booked, together with the server's result text.
                    mView.bookSucceed(course, result);
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView != null){
                    mView.bookFailure(error.getMessage());
                }
            }
        });
    }

    @Override
    public void cancelQueuq(final BookCourse course) {
        if (mCancelQueueTask == null){
            mCancelQueueTask = new CancelQueueTaskImp();
        }
        // Only the arrange course id identifies the queue entry to cancel.
        mCancelQueueTask.cancel(course.getArrangeCourseId(), new OnResultListener<String, NetworkError>() {
            @Override
            public void onSuccess(String result) {
                if (mView != null){
                    mView.cancelQSucceed(course);
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView != null){
                    mView.cancelQFailure(error.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cleared first, so any callback still in flight hits the null checks and does not touch a
        // destroyed view.
        mView = null;
        if (disposable1 != null && !disposable1.isDisposed()){
            disposable1.dispose();
        }
        if (disposable2 != null && !disposable2.isDisposed()){
            disposable2.dispose();
        }
        if (mBookCourseTask != null){
            mBookCourseTask.cancel();
        }
        if (mCancelQueueTask != null){
            mCancelQueueTask.cancel();
        }
    }
}
