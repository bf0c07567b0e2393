/*
 * Backs the punch-card guide screen: it fetches the punch calendar for one month and records a
 * punch for one day, and reports each result to the view. The date is captured once at
 * construction, so the month queried by get and the day sent by punch stay fixed for the
 * presenter's whole lifetime. The calendar task exists from the start, while the punch task is
 * created on the first punch and then reused. onDestroy clears the view reference and cancels both
 * tasks.
 */
package com.veldanix.meten_me.uik.main.guide;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.punch.PuchCardResult;
import com.veldanix.meten_me.model.entity.punch.PunchCardInfo;
import com.veldanix.meten_me.nettask.task.punch.GetPunchCardCalendarTask;
import com.veldanix.meten_me.nettask.task.punch.PunchCardTask;
import com.veldanix.meten_me.nettask.taskimp.punch.GetPunchCardCalendarTaskImp;
import com.veldanix.meten_me.nettask.taskimp.punch.PunchCardTaskImp;

import org.joda.time.LocalDate;

class PointGuidePresenter implements PointGuideContract.Presenter {

    private PointGuideContract.View mView;
    private GetPunchCardCalendarTask mCalendarTask;
    private PunchCardTask mPunchCardTask;
    private LocalDate localDate;

    public PointGuidePresenter(PointGuideContract.View view) {
        mCalendarTask = new GetPunchCardCalendarTaskImp();
        // Joda-Time's no-argument LocalDate is today's date in the default time zone, taken once
        // and never refreshed.
        this.localDate = new LocalDate();
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void get() {
        // The calendar is requested per month, as a four-digit year and two-digit month joined by
        // a slash.
        mCalendarTask.get(localDate.toString("yyyy/MM"), new OnResultListener<PunchCardInfo, NetworkError>() {
            @Override
            public void onSuccess(PunchCardInfo punchCardInfo) {
                if (mView != null) {
                    // The view receives the coin count and the day list as separate values rather
                    // than the whole PunchCardInfo.
                    mView.getSucceed(punchCardInfo.getCoinNum(), punchCardInfo.getList());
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
    public void punch() {
        if (mPunchCardTask == null) {
            mPunchCardTask = new PunchCardTaskImp();
        }

        // The same stored date is used with a dash-separated full day, so the punch lands on a day
        // within the month that get reports.
        mPunchCardTask.punch(localDate.toString("yyyy-MM-dd"), new OnResultListener<PuchCardResult, NetworkError>() {
            @Override
            public void onSuccess(PuchCardResult puchCardResult) {
                if (mView != null) {
                    mView.punchSucceed(puchCardResult);
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView != null) {
                    mView.punchFailure(error.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        mView = null;
        mCalendarTask.cancel();
        // The punch task is created only by punch(), so it may still be null here.
        if (mPunchCardTask != null) {
            mPunchCardTask.cancel();
        }
    }
}
