/*
 * Loads the course groups and lesson previews through two network tasks and forwards each result
 * to the view's success or failure callback. The view reference is cleared in onDestroy and every
 * callback checks it, so results arriving after the view is gone are dropped.
 */
package com.veldanix.meten_me.uik.main.maincourse;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.TwoCouple;
import com.veldanix.meten_me.model.entity.course.CourseGrounp;
import com.veldanix.meten_me.model.entity.course.Lesson;
import com.veldanix.meten_me.model.entity.course.Preview;
import com.veldanix.meten_me.nettask.task.course.GetPreviewTask;
import com.veldanix.meten_me.nettask.task.lesson.GetMainCourseTask;
import com.veldanix.meten_me.nettask.taskimp.course.GetPreviewTaskImp;
import com.veldanix.meten_me.nettask.taskimp.lesson.GetMainCourseTaskImp;

import java.util.List;

public class MainCoursePresenter implements MainCourseContract.Presenter {

    private MainCourseContract.View mView;
    private GetMainCourseTask mTask;
    private GetPreviewTask mGetPreviewTask;

    /**
     * Registers itself with the view, so creating the presenter is enough to wire both sides
     * together.
     */
    public MainCoursePresenter(MainCourseContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
        mTask = new GetMainCourseTaskImp();
        mGetPreviewTask = new GetPreviewTaskImp();
    }

    @Override
    public void get() {
        // Cancels any load still running so only the latest request reports back, for example when
        // the list is pulled to refresh twice in a row.
        mTask.cancel();

        mTask.get(new OnResultListener<List<CourseGrounp>, NetworkError>() {
            @Override
            public void onSuccess(List<CourseGrounp> grounps) {
                if (mView != null)
                    mView.getSucceed(grounps);
            }

            @Override
            public void onFailure(NetworkError networkError) {
                if (mView != null)
                    mView.getFailure(networkError.getMessage());
            }
        });
    }

    @Override
    public void getPreview(Lesson lesson) {
        if (mGetPreviewTask == null)
            mGetPreviewTask = new GetPreviewTaskImp();

        mGetPreviewTask.get(lesson.getLevelId(), lesson.getLessonId(), new OnResultListener<TwoCouple<Lesson, Preview>, NetworkError>() {
            @Override
            public void onSuccess(TwoCouple<Lesson, Preview> lessonPreviewTwoCouple) {
                if (mView != null){
                    // A missing result pair is sent on as the requested lesson with a null
                    // preview, which the view treats as a lesson without preview and opens its
                    // details.
                    if (lessonPreviewTwoCouple == null){
                        mView.getPreviewSucceed(lesson, null);
                    }else {
                        mView.getPreviewSucceed(lessonPreviewTwoCouple.valueA,lessonPreviewTwoCouple.valueB);
                    }
                }
            }

            @Override
            public void onFailure(NetworkError networkError) {
                if (mView != null){
                    mView.getPreviewFailure(networkError.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cleared before cancelling, so any callback that still fires afterwards is ignored by the
        // null checks.
        mView = null;
        mTask.cancel();
        if (mGetPreviewTask != null)
            mGetPreviewTask.cancel();
    }
}
