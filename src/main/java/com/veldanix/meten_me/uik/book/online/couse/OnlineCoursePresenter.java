/*
 * Runs the network requests behind the online course list: paged fetches through
 * GetBookCourseTask, booking through BookCourseTask and leaving a queue through CancelQueueTask. A
 * shared parameter map holds fixed filters plus the level ids from the last refresh, and a page
 * counter ties refresh and loadMore together. Results go to the view only while mView is non-null,
 * so responses that arrive after onDestroy are ignored.
 */
package com.veldanix.meten_me.uik.book.online.couse;

import androidx.annotation.NonNull;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.book.BookCourse;
import com.veldanix.meten_me.model.entity.book.CourseLevel;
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

public class OnlineCoursePresenter implements OnlineCouseContract.Presenter{
    private OnlineCouseContract.View mView;
    private GetBookCourseTask mGetBookCourseTask;
    private BookCourseTask mBookCourseTask;
    private CancelQueueTask mCancelQueueTask;
    /**
     * Query filters reused by every page request; refresh overwrites the level entries and
     * loadMore reads them as they were left.
     */
    private Map<String,Object> mParams;
    /**
     * Next page for loadMore; refresh sets it to 2 once page 1 has loaded.
     */
    private int index = 1;

    public OnlineCoursePresenter(@NonNull OnlineCouseContract.View view){
        mView = view;
        mView.setPresenter(this);
        // The booking and queue-cancel tasks are created lazily on first use and are still null at
        // this point.
        mGetBookCourseTask = new GetBookCourseTaskImp();
        mParams = new HashMap<>();
        // Fixed filters sent with every page request.
        mParams.put("isBookQueue",false);
        mParams.put("courseLineType", 102);
    }

    @Override
    public void attach(OnlineCouseContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void refresh(CourseLevel level) {
        // A null level keeps the level ids from the previous refresh.
        if(level != null){
            mParams.put("productLevelId",level.getProductLevelId());
            mParams.put("contractLevelId",level.getContractLevelId());
            mParams.put("lessonType",level.getLessonType());
        }
        // Always requests page 1 with 30 rows; on success index becomes 2, so two later successful
        // loadMore calls request pages 2 and 3 and leave index at 4.
        mGetBookCourseTask.get(1, 30, mParams, new OnResultListener<List<BookCourse>, NetworkError>() {
            @Override
            public void onSuccess(List<BookCourse> data) {
                index = 2;
                if(mView != null){
                    mView.refreshSucceed(data);
                }
            }

            @Override
            public void onFailure(NetworkError networkError) {
                if(mView != null){
                    mView.refreshFailure(networkError.getMessage());
                }
            }
        });

    }

    @Override
    public void loadMore(CourseLevel level) {
        // index advances only on success, so after a failure the next call asks for the same page
        // again.
        mGetBookCourseTask.get(index, 30, mParams, new OnResultListener<List<BookCourse>, NetworkError>() {
            @Override
            public void onSuccess(List<BookCourse> data) {
                index ++;
                if(mView != null){
                    mView.loadMoreSucceed(data);
                }
            }

            @Override
            public void onFailure(NetworkError networkError) {
                if(mView != null){
                    mView.loadMoreFailure(networkError.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The get task always exists; the other two exist only if book or cancelQueuq has run.
        mView = null;
        mGetBookCourseTask.cancel();
        if(mBookCourseTask != null){
            mBookCourseTask.cancel();
        }
        if(mCancelQueueTask != null){
            mCancelQueueTask.cancel();
        }
    }

    @Override
    public void book(BookCourse course) {
        if(mBookCourseTask  == null ){
            mBookCourseTask = new BooKCourseTaskImp();
        }
        // Builds the request from the course's arrange id, return code and booking level ids, with
        // a fixed source value of 103.
        BookDto dto = new BookDto();
        dto.setArrangeCourseId(course.getArrangeCourseId());
        dto.setReturnCode(course.getReturnCode());
        dto.setContractLevelId(course.getBookContractLevelId());
        dto.setProductLevelId(course.getBookProductLevelId());
        dto.setBookSource(103);
        mBookCourseTask.book( dto,new OnResultListener<String, NetworkError>() {
            @Override
            public void onSuccess(String data) {
                if(mView != null){
                    // The view receives the submitted course, not the response string, so it can
                    // branch on that course's return code.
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
        if( mCancelQueueTask == null){
            mCancelQueueTask = new CancelQueueTaskImp();
        }
        // Identifies the queue entry by the course's arrange id; on success the same course goes
        // back to the view for the adapter update.
        mCancelQueueTask.cancel(course.getArrangeCourseId(), new OnResultListener<String, NetworkError>() {
            @Override
            public void onSuccess(String data) {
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

}
