/*
 * Connects PersonFragment's view to four background sources: the profile refresh, the activities
 * count, the head upload and the booking need query. Every callback checks mView first. onDestroy
 * nulls mView before it cancels the three tasks and disposes the count subscription, so late
 * results are dropped. The view gets this presenter from the setPresenter call in the constructor.
 */
package com.veldanix.meten_me.uik.main.person;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.book.request.Enquire;
import com.veldanix.meten_me.nettask.task.book.require.EnquireTask;
import com.veldanix.meten_me.nettask.task.p.PersonRefrshTask;
import com.veldanix.meten_me.nettask.task.p.UpdateProfileTask;
import com.veldanix.meten_me.nettask.taskimp.UpdateProfileTaskImp;
import com.veldanix.meten_me.nettask.taskimp.book.require.EnquireTaskImp;
import com.veldanix.meten_me.nettask.taskimp.p.PersonRefreshTaskImp;
import com.veldanix.meten_me.open.ComponentActivitiesUtils;

import io.reactivex.disposables.Disposable;

public class PersonPresenter implements PersonContract.Presenter {
    private PersonContract.View mView;
    private final PersonRefrshTask mRefreshTask = new PersonRefreshTaskImp();
    private final UpdateProfileTask mUpdateProfileTask = new UpdateProfileTaskImp();
    private final EnquireTask mEnquireTask = new EnquireTaskImp();
    /**
     * Subscription of the latest activities-count query, kept so that a new query or onDestroy can
     * dispose it.
     */
    private Disposable mActivitiesNum;

    public PersonPresenter(PersonContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void refresh() {
        // The refresh listener reports living separately from succeed or error, and each of these
        // goes to its own view method.
        mRefreshTask.refresh(new PersonRefrshTask.OnPersonRefreshListener() {
            @Override
            public void error(NetworkError error) {
                if (mView != null) mView.refreshFailure(error.getMessage());
            }

            @Override
            public void living(boolean isLoving) {
                if (mView != null) mView.showOnlineCourseLiving(isLoving);
            }

            @Override
            public void succeed() {
                if (mView != null) mView.refreshSucceed();
            }
        });
    }

    @Override
    public void queryActivitiesNum() {
        // Disposing the previous subscription first means that overlapping queries, such as a
        // refresh and an ActivitiesNumChangeEvent, deliver only the newest count.
        if (mActivitiesNum != null) mActivitiesNum.dispose();
        // The count has no failure callback: a failed query (e.g. no activities component) is dropped.
        mActivitiesNum = ComponentActivitiesUtils.getActivitiesNum().subscribe(num -> {
            if (mView != null) mView.queryActivitiesNumResult(num);
        }, error -> {
        });
    }

    @Override
    public void uploadProfile(String filePath) {
        // filePath is the cropped image; the String result is unused, and success only notifies
        // the view.
        mUpdateProfileTask.upload(filePath, new OnResultListener<String, NetworkError>() {
            @Override
            public void onSuccess(String result) {
                if (mView != null) mView.uploadProfileSucceed();
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView != null) mView.uploadProfileFailure(error.getMessage());
            }
        });
    }

    @Override
    public void queryNeedRequest() {
        mEnquireTask.get(new OnResultListener<Enquire, NetworkError>() {
            @Override
            public void onSuccess(Enquire enquire) {
                // The enquiry goes to the view unchanged, even when null, and the view treats null
                // as no entry.
                if (mView != null) mView.queryNeedRequestSucceed(enquire);
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView != null) mView.queryNeedRequestFailure(error.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        mView = null;
        mRefreshTask.cancel();
        mUpdateProfileTask.cancel();
        mEnquireTask.cancel();
        // The null check covers an onDestroy that comes before any count query.
        if (mActivitiesNum != null) mActivitiesNum.dispose();
    }
}
