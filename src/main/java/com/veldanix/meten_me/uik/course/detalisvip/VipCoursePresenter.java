/*
 * Fetches a VIP lesson's details and starts a test for one of its study items, through two network
 * tasks that report back to the view. The constructor registers the presenter with the view, and
 * each callback checks mView before using it. onDestroy clears mView and cancels both tasks, so
 * the presenter is only usable until then.
 */
package com.veldanix.meten_me.uik.course.detalisvip;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.vip.StudyItem;
import com.veldanix.meten_me.model.entity.vip.VipLesson;
import com.veldanix.meten_me.nettask.dto.InitTestDto;
import com.veldanix.meten_me.nettask.params.InitTestParams;
import com.veldanix.meten_me.nettask.task.course.GetVipCourseDetailsTask;
import com.veldanix.meten_me.nettask.task.course.InitTestTask;
import com.veldanix.meten_me.nettask.taskimp.course.GetVipCourseDetailsTaskImp;
import com.veldanix.meten_me.nettask.taskimp.course.InitTestTaskImp;

/**
 * Loads a VIP lesson and starts its web tests; results after onDestroy are dropped.
 */
public class VipCoursePresenter implements VipCourseContract.Presenter {

    /**
     * Becomes null in onDestroy, and every callback reads it afresh, so results that come later
     * fall through without touching the view.
     */
    private VipCourseContract.View mView;
    private final GetVipCourseDetailsTask mTask = new GetVipCourseDetailsTaskImp();
    private final InitTestTask mInitTestTask = new InitTestTaskImp();

    /**
     * The view is dereferenced right away to register this presenter with it, so a null view fails
     * here.
     */
    public VipCoursePresenter(VipCourseContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    /**
     * The screen passes (lessonId, levelId) and GetVipCourseDetailsTaskImp swaps them back for the
     * API, so the ids are handed on in the order they come.
     */
    @Override
    public void get(int levelId, int lessonId) {
        mTask.get(levelId, lessonId, new OnResultListener<VipLesson, NetworkError>() {
            @Override
            public void onSuccess(VipLesson result) {
                // This null check is what drops results that arrive after onDestroy, in both the
                // success and failure paths.
                if (mView != null) {
                    mView.getDetailsSucceed(result);
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView != null) {
                    mView.getDetailsFailure(error.getMessage());
                }
            }
        });
    }

    /**
     * Same request as the normal lesson's preview test; the title is "type name(level lesson)".
     */
    @Override
    public void initTest(VipLesson lesson, StudyItem item) {
        // The batch number and the ids come from the lesson, and only the exercise type comes from
        // the tapped item, so items of one lesson differ only by type.
        InitTestParams params = new InitTestParams();
        params.setBatchNo(lesson.getPreviewBatchNo());
        params.setLessonId(lesson.getLessonId());
        params.setLevelId(lesson.getLevelId());
        params.setExerciseType(item.getPreviewType());
        mInitTestTask.init(params, new OnResultListener<InitTestDto, NetworkError>() {
            @Override
            public void onSuccess(InitTestDto result) {
                if (mView != null) {
                    // The title is set on the result before it reaches the view; for example, a
                    // type name "Listening", level "L1" and lesson "Unit 2" give "Listening(L1
                    // Unit 2)".
                    result.setTitle(item.getPreviewTypeName() + "(" + lesson.getLevelName() + " " + lesson.getLessonName() + ")");
                    mView.initTestSucceed(result);
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView != null) {
                    mView.initTestFailure(error.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The view is cleared before the tasks are cancelled, so any callback that still runs
        // finds null and does nothing.
        mView = null;
        mTask.cancel();
        mInitTestTask.cancel();
    }
}
