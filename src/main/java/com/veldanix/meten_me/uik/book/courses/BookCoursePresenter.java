/*
 * Fetches pages of bookable courses for fixed filters and forwards booking and cancel-queue
 * requests, reporting each result to the attached view. The constructor builds one filter map that
 * every refresh and load-more reuses, and a page counter tracks the next page to fetch. Network
 * callbacks check the view first, so after onDestroy clears it, late results are dropped without
 * touching the view or the page counter.
 */
package com.veldanix.meten_me.uik.book.courses;

import android.text.TextUtils;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.book.BookCourse;
import com.veldanix.meten_me.model.entity.book.BookData;
import com.veldanix.meten_me.model.entity.book.Branch;
import com.veldanix.meten_me.model.entity.book.CourseLevel;
import com.veldanix.meten_me.model.entity.book.CourseType;
import com.veldanix.meten_me.nettask.dto.BookDto;
import com.veldanix.meten_me.nettask.task.book.BookCourseTask;
import com.veldanix.meten_me.nettask.task.book.GetBookCourseTask;
import com.veldanix.meten_me.nettask.task.timetable.CancelQueueTask;
import com.veldanix.meten_me.nettask.taskimp.book.BooKCourseTaskImp;
import com.veldanix.meten_me.nettask.taskimp.book.CancelQueueTaskImp;
import com.veldanix.meten_me.nettask.taskimp.book.GetBookCourseTaskImp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.veldanix.meten_me.uik.book.courses.BookCourseContract.PAGE_SIZE;

/**
 *
 * 具体课程 P
 */
public class BookCoursePresenter implements BookCourseContract.Presenter {

    /**
     * Set to null by onDestroy; every callback checks it before use.
     */
    private BookCourseContract.View mView;

    /**
     * Request filters, built once in the constructor and shared by both page requests.
     */
    private Map<String, Object> mParams = new HashMap<>();
    /**
     * Next page number for loadMore; pages start at 1.
     */
    private int index = 1;

    private GetBookCourseTask mGetBookCourseTask;

    private BookCourseTask mBookCourseTask;
    private CancelQueueTask mCancelQueueTask;

    /**
     * Registers itself on the view, so the view gets its presenter as a side effect of
     * construction. A null filter argument, or an empty date, leaves its keys out of the map.
     */
    public BookCoursePresenter(BookCourseContract.View view, BookData data, Branch branch, CourseLevel courseLevel, CourseType courseType) {
        mView = view;
        mView.setPresenter(this);

        mGetBookCourseTask = new GetBookCourseTaskImp();

        mParams.put("isBookQueue", false);
        if(courseLevel != null){
            mParams.put("productLevelId",courseLevel.getProductLevelId());
            mParams.put("contractLevelId",courseLevel.getContractLevelId());
        }
        if(branch != null){
            mParams.put("branchId", branch.getBranchId());
        }
        if(data != null && !TextUtils.isEmpty(data.getDate())){
            mParams.put("bookDate",data.getDate());
        }
        if(courseType != null){
            mParams.put("lessonType",courseType.getCode());
        }
        mParams.put("courseLineType", 101);
    }

    @Override
    public void refresh() {
        // Always asks for page 1; on success the next load-more will ask for page 2.
        mGetBookCourseTask.get(1, PAGE_SIZE, mParams, new OnResultListener<List<BookCourse>, NetworkError>() {
            @Override
            public void onSuccess(List<BookCourse> bookCourses) {
                if (mView != null) {

                    index = 2;
                    mView.refreshSucceed(bookCourses);
                }
            }

            @Override
            public void onFailure(NetworkError networkError) {
                if (mView != null) {

                    mView.refreshFailure(networkError.getMessage());
                }
            }
        });
    }

    @Override
    public void loadMore() {
        // The counter rises only on success, so a failed load-more retries the same page: after
        // refresh index is 2, and a successful load-more fetches page 2 and leaves 3.
        mGetBookCourseTask.get(index, PAGE_SIZE, mParams, new OnResultListener<List<BookCourse>, NetworkError>() {
            @Override
            public void onSuccess(List<BookCourse> bookCourses) {
                if (mView != null) {

                    index++;
                    mView.loadMoreSucceed(bookCourses);
                }
            }

            @Override
            public void onFailure(NetworkError networkError) {
                if (mView != null) {

                    mView.loadMoreFailure(networkError.getMessage());
                }
            }
        });
    }

    @Override
    public void book(BookCourse course) {
        // The task is created on the first booking and reused afterwards.
        if(mBookCourseTask == null){
            mBookCourseTask = new BooKCourseTaskImp();
        }
        // The request copies the course's ids and return code; the same course object is handed
        // back to bookSucceed so the view can update that row.
        BookDto dto = new BookDto();
        dto.setArrangeCourseId(course.getArrangeCourseId());
        dto.setReturnCode(course.getReturnCode());
        dto.setContractLevelId(course.getBookContractLevelId());
        dto.setProductLevelId(course.getBookProductLevelId());
        dto.setBookSource(103);
        mBookCourseTask.book(dto, new OnResultListener<String, NetworkError>() {
            @Override
            public void onSuccess(String s) {
                if(mView != null){
                    mView.bookSucceed(course);
                }
            }

            @Override
            public void onFailure(NetworkError networkError) {
                if(mView != null){
                    mView.bookFailure(networkError.getMessage());
                }
            }
        });
    }

    @Override
    public void cancelQueuq(BookCourse course) {
        if(mCancelQueueTask == null){
            mCancelQueueTask = new CancelQueueTaskImp();
        }
        // Only the arranged-course id is sent to cancel the queue entry.
        mCancelQueueTask.cancel(course.getArrangeCourseId(), new OnResultListener<String, NetworkError>() {
            @Override
            public void onSuccess(String s) {
                if(mView != null){
                    mView.cancelQSucceed(course);
                }
            }

            @Override
            public void onFailure(NetworkError networkError) {
                if(mView != null){
                    mView.cancelQFailure(networkError.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clearing the view first makes any result still in flight a no-op; the page task always
        // exists, while the other two are cancelled only if they were ever created.
        mView = null;
        mGetBookCourseTask.cancel();
        if(mBookCourseTask != null){
            mBookCourseTask.cancel();
        }
        if(mCancelQueueTask != null){
            mCancelQueueTask.cancel();
        }
    }
}
