/*
 * Fetches lessons for an id through an injected task and forwards the result to the view until
 * onDestroy runs. The constructor registers itself with the view. onDestroy cancels the task and
 * nulls the view, and both callbacks check for that null before calling back.
 */
package com.veldanix.meten_me.uik.course.lesson.level.lesson;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.course.Lesson;
import com.veldanix.meten_me.nettask.task.lesson.GetLessonsTask;

import java.util.List;

/**
 * 功能：LevelLesson Presenter
 */
public class LevelLessonPresenter implements LevelLessonContract.Presenter {
    private LevelLessonContract.View mView;
    private GetLessonsTask mTask;

    public LevelLessonPresenter(LevelLessonContract.View view, GetLessonsTask task) {
        this.mView = view;
        mView.setPresenter(this);
        mTask = task;

    }

    @Override
    public void getPreviewData(int id) {

        // The same call serves preview or review lessons; which one depends on the task given to
        // the constructor.
        mTask.get(id, new OnResultListener<List<Lesson>, NetworkError>() {
            @Override
            public void onSuccess(List<Lesson> lessons) {

                if (mView != null) {
                    mView.getPreviewLessonSucceed(lessons);
                }
            }

            @Override
            public void onFailure(NetworkError failure) {
                if (mView != null) {
                    mView.getPreviewLessonFailure(failure.getMessage());

                }
            }
        });

    }


    @Override
    public void onDestroy() {
        mTask.cancel();
        mView = null;

    }
}
