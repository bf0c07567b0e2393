/*
 * Loads a level's course bags through GetCourseBagTask and forwards the data or the error message
 * to the attached view. onDestroy drops the view and cancels the task, after which results are
 * ignored.
 */
package com.veldanix.meten_me.uik.book.online.bags;

import androidx.annotation.NonNull;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.CourseBags;
import com.veldanix.meten_me.model.entity.book.CourseLevel;
import com.veldanix.meten_me.nettask.task.GetCourseBagTask;
import com.veldanix.meten_me.nettask.taskimp.GetCourseBagTaskImp;

public class BookBagsPresenter implements BookBagContract.Presenter{
    private BookBagContract.View mView;
    private GetCourseBagTask mTask;

    /**
     * Binds both sides, so constructing the presenter is enough to give the view its presenter.
     */
    public BookBagsPresenter(@NonNull BookBagContract.View view){
        mView = view;
        mView.setPresenter(this);
        mTask = new GetCourseBagTaskImp();
    }

    @Override
    public void attach(BookBagContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void get(CourseLevel level) {
        // The second argument is the fixed string "1"; results reach the view only while one is
        // attached.
        mTask.get(level, "1", new OnResultListener<CourseBags, NetworkError>() {
            @Override
            public void onSuccess(CourseBags courseBags) {
                if(mView != null){
                    mView.getBagSucceed(courseBags);
                }
            }

            @Override
            public void onFailure(NetworkError networkError) {
                if(mView != null){
                    mView.getBagFailure(networkError.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        mView = null;
        mTask.cancel();
    }
}
