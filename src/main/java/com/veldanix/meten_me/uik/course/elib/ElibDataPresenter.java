/*
 * Loads the library items of one lesson and level for an ElibDataContract view. Both get and
 * refresh send the same request with the lesson id and the level key. They differ only in which
 * pair of view callbacks receives the outcome, so the view can tell the two kinds of load apart.
 */
package com.veldanix.meten_me.uik.course.elib;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.course.ELibData;
import com.veldanix.meten_me.model.entity.course.ELibLevel;
import com.veldanix.meten_me.nettask.task.course.GetEliDataTask;
import com.veldanix.meten_me.nettask.taskimp.course.GetEliDataTaskImp;

import java.util.List;

public class ElibDataPresenter implements ElibDataContract.Presenter {

    private GetEliDataTask mGetEliDataTask;
    private int mLessonId;
    private ELibLevel level;
    private ElibDataContract.View mView;

    public ElibDataPresenter(ElibDataContract.View view,int lessonId,ELibLevel level) {
        mLessonId = lessonId;
        this.level = level;
        mView = view;
        // Registers itself with the view during construction, so the view holds this presenter as
        // soon as the object exists.
        mView.setPresenter(this);
        mGetEliDataTask = new GetEliDataTaskImp();
    }

    @Override
    public void get() {
        // level must be non-null here, since its key is read to choose which category to fetch.
        mGetEliDataTask.get(mLessonId, level.getKey(),new OnResultListener<List<ELibData>, NetworkError>() {

            @Override
            public void onSuccess(List<ELibData> result) {
                if (mView != null) {
                    mView.getSucceed(result);
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView != null) {
                    mView.getFailure(error.getMessage());
                }
            }
        });
    }

    @Override
    public void refresh() {
        mGetEliDataTask.get(mLessonId, level.getKey(),new OnResultListener<List<ELibData>, NetworkError>() {

            @Override
            public void onSuccess(List<ELibData> result) {
                if (mView != null) {
                    mView.refreshSucceed(result);
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView != null) {
                    mView.refreshFailure(error.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears the view first, so any callback that still arrives does nothing, then cancels the
        // request.
        mView = null;
        mGetEliDataTask.cancel();
    }


}
