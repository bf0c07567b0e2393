/*
 * Loads lesson test pages and requests redos through two network tasks, reporting each result back
 * to the attached view. refresh always asks for page 1, while loadMore asks for the page held in
 * index, which moves forward only after a successful response. onDestroy cancels both tasks and
 * drops the view, and every callback checks the view for null, so responses arriving after that
 * are ignored.
 */
package com.veldanix.meten_me.uik.course.lesson.test;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.course.RedoTest;
import com.veldanix.meten_me.model.entity.course.TestLesson;
import com.veldanix.meten_me.nettask.dto.b.TestLessonItem;
import com.veldanix.meten_me.nettask.task.lesson.GetTestLessonsTask;
import com.veldanix.meten_me.nettask.task.lesson.RedoTestTask;
import com.veldanix.meten_me.nettask.taskimp.lesson.GetTestLessonTaskImp;
import com.veldanix.meten_me.nettask.taskimp.lesson.RedoTestTaskImp;

import java.util.List;

public class LessonTestPresenter implements LessonTestContract.Presenter {

    private LessonTestContract.View mView;
    private GetTestLessonsTask mGetTestLessonsTask;
    private RedoTestTask mRedoTestTask;
    /**
     * Next page for loadMore. Example: refresh succeeds and sets 2; a successful loadMore fetches
     * page 2 and sets 3; if page 3 then fails, index stays 3 and the retry asks for page 3 again.
     */
    private int index = 1;

    public LessonTestPresenter(LessonTestContract.View view) {
        mView = view;
        // Registers with the view before any request is made, so the view already holds this
        // presenter when callbacks arrive.
        mView.setPresenter(this);
        mGetTestLessonsTask = new GetTestLessonTaskImp();
        mRedoTestTask = new RedoTestTaskImp();
    }

    @Override
    public void refresh() {
        mGetTestLessonsTask.get(1,
                LessonTestContract.PAGE_SIZE,
                new OnResultListener<List<TestLessonItem>, NetworkError>() {
                    @Override
                    public void onSuccess(List<TestLessonItem> result) {
                        // Set to 2 rather than incremented, so a refresh after several pages
                        // restarts paging from page 2.
                        index = 2;
                        if(mView != null) mView.refreshSucceed(result);
                    }

                    @Override
                    public void onFailure(NetworkError error) {
                        if(mView != null) mView.refreshFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void loadMore() {
        mGetTestLessonsTask.get(index,
                LessonTestContract.PAGE_SIZE,
                new OnResultListener<List<TestLessonItem>, NetworkError>() {
                    @Override
                    public void onSuccess(List<TestLessonItem> result) {
                        index++;
                        if(mView != null) mView.loadMoreSucceed(result);
                    }

                    @Override
                    public void onFailure(NetworkError error) {
                        if(mView != null) mView.loadMoreFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void redo(TestLesson lesson) {
        // The lesson is captured and handed back in redoSucceed, so the view can update it and
        // open it.
        mRedoTestTask.redo(lesson.getTestType(),
                lesson.getId(),
                new OnResultListener<RedoTest, NetworkError>() {
                    @Override
                    public void onSuccess(RedoTest result) {
                        if(mView != null) mView.redoSucceed(lesson, result);
                    }

                    @Override
                    public void onFailure(NetworkError error) {
                        if(mView != null) mView.redoFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void onDestroy() {
        mGetTestLessonsTask.cancel();
        mRedoTestTask.cancel();
        mView = null;
    }
}
