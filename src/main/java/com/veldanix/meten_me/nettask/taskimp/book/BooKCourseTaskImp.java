/*
 * Books a course. It reports the server result to the listener on the main thread, then, after a
 * successful booking, sends a book-card notice for the same arranged course. The whole chain is
 * held in one disposable that cancel disposes.
 */
package com.veldanix.meten_me.nettask.taskimp.book;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.nettask.api.BookIndexApi;
import com.veldanix.meten_me.nettask.dto.BookDto;
import com.veldanix.meten_me.nettask.task.book.BookCourseTask;
import com.veldanix.meten_me.open.ComponentPointsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BooKCourseTaskImp implements BookCourseTask {
    private BookIndexApi api= GetRetrofit.get(BookIndexApi.class);

    private Disposable disposable;
    @Override
    public void book(BookDto data, OnResultListener<String, NetworkError> listener) {
        // The listener callbacks come after observeOn(main), so they run on the main thread. The
        // later observeOn(io) moves the card notice back off it. The notice uses the DTO's
        // arrangeCourseId, and its errors end in the empty error consumer without reaching the
        // listener.
        disposable=api.bookCourse(data)
                .map(result -> {
                    if(result.isSuccessful()){
                        return result.getData();
                    }
                    // A server failure becomes a NetworkError here, so the listener sees it
                    // through doOnError just like a transport error.
                    throw new NetworkError(result.getCode(),result.getMessage());
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(s -> listener.onSuccess(s))
                .doOnError(throwable -> listener.onFailure(ExceptionHandle.handleException(throwable)))
                .observeOn(Schedulers.io())
                .flatMap(s -> ComponentPointsUtils.noticeBookCard(data.getArrangeCourseId()))
                // errors are already reported through doOnError
                .subscribe(o -> {}, throwable -> {});
    }

    @Override
    public void cancel() {
        if(disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
        }
    }
}
