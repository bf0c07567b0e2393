/*
 * Shows the booked courses for one date passed in through the intent bundle. onCreate reads the
 * date, wires up the toolbar, list and multi-state view, then makes the first request. Each
 * request first switches the state view to progress. Its callback then shows the list, an empty
 * state or an error state, and the empty and error states retry through the same method. The
 * request task is cancelled in onDestroy.
 */
package com.veldanix.meten_me.uik.p.punch;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten.util.UsualTools;
import com.veldanix.meten.util.updateplugin.util.Utils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.punch.CourseTimeTable;
import com.veldanix.meten_me.nettask.task.punch.GetBookRecordTask;
import com.veldanix.meten_me.nettask.taskimp.punch.GetBookRecordTaskImp;

import java.util.List;

import org.joda.time.LocalDate;

/**
 * 类描述：课程时间表详情
 */

public class CourseTimeTableDetailActivity extends BaseActivity {
    /**
     * Bundle key under which the caller must store the course date as a serializable LocalDate.
     */
    public static final String COURSE_TIME = "course_time";
    TextView mTimeTableTvDate;
    RecyclerView mTimeTableRv;
    private CourseTimeTableAdapter mAdapter;
    private GetBookRecordTask mGetBookRecordTask;
    private MultiStateHelper multiStateHelper;
    private LocalDate mCourseDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_time_table_detail);
        Bundle extra = UsualTools.getIntentBundle(this);
        if (extra != null) {
            // Callers must supply this date, because the date label and every request below
            // dereference mCourseDate.
            mCourseDate = (LocalDate) extra.getSerializable(COURSE_TIME);
        }
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });
        mTimeTableTvDate = findViewById(R.id.time_table_tv_date);
        mTimeTableRv = findViewById(R.id.time_table_rv);
        MultiStateView multiStateView = findViewById(R.id.multiStateView);
        multiStateHelper = new MultiStateHelper(multiStateView);
        // Joda's month and day getters are 1-based and the values are not zero-padded, so month 3
        // shows as "3" rather than "03".
        mTimeTableTvDate.setText(mCourseDate.getYear() + "年" + mCourseDate.getMonthOfYear() + "月" + mCourseDate.getDayOfMonth());
        mAdapter = new CourseTimeTableAdapter(R.layout.layout_item_course_time_table);
        mTimeTableRv.setLayoutManager(new LinearLayoutManager(this));
        mTimeTableRv.setAdapter(mAdapter);
        // The task is created before the first request and kept in a field so that onDestroy can
        // cancel it.
        mGetBookRecordTask = new GetBookRecordTaskImp();
        getCourseTimeTableDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGetBookRecordTask != null) {
            mGetBookRecordTask.cancel();

        }
    }

    private void getCourseTimeTableDetail() {
        // Progress is shown at the start of every request, including retries from the empty and
        // error states.
        multiStateHelper.showProgress();
        // The request parameter is the course date formatted with the pattern held in a string
        // resource.
        String time = mCourseDate.toString(getString(R.string.punch_card_params_format2));
        mGetBookRecordTask.get(time, new OnResultListener<List<CourseTimeTable>, NetworkError>() {
            @Override
            public void onSuccess(List<CourseTimeTable> courseTimeTables) {
                // The views are updated only when Utils.isValid accepts this activity.
                if (Utils.isValid(CourseTimeTableDetailActivity.this)) {
                    mAdapter.setData(courseTimeTables);
                    // Emptiness is read back from the adapter after setData, so the empty state
                    // follows the list the adapter now holds.
                    if (mAdapter.isEmpty()) {
                        // A click re-enters this method, which shows progress again and issues a
                        // fresh request for the same date.
                        multiStateHelper.showEmpty("没有课程记录", v -> {
                            VdsAgent.lambdaOnClick(v);
                            getCourseTimeTableDetail();
                        });
                    } else {
                        multiStateHelper.showContent();
                    }
                }
            }

            @Override
            public void onFailure(NetworkError networkError) {
                if (Utils.isValid(CourseTimeTableDetailActivity.this)) {
                    // The failure text comes from NetworkError.getMessage, with the same retry
                    // behaviour as the empty state.
                    multiStateHelper.showErrorState(networkError.getMessage(), v -> {
                        VdsAgent.lambdaOnClick(v);
                        getCourseTimeTableDetail();
                    });
                }
            }
        });

    }
}
