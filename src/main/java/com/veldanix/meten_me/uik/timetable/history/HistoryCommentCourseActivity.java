/*
 * Shows the student's past classes as a paged list, refreshed by pulling and extended by
 * scrolling. load fetches one page of PAGE_SIZE and either replaces the list (page 1) or appends
 * to it, keeping mPage as the next page to ask for. refresh restarts from page 1. A row's teacher
 * photo opens the teacher's profile. Its other child views open courseware, a playback or the
 * comment details, chosen by the CourseStyle stored on the tapped view.
 */
package com.veldanix.meten_me.uik.timetable.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.StateHelper;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.ClassifyBCourse;
import com.veldanix.meten_me.model.entity.ClassifyCourse;
import com.veldanix.meten_me.model.entity.book.Course;
import com.veldanix.meten_me.nettask.task.comment.GetHistoryTask;
import com.veldanix.meten_me.nettask.taskimp.comment.GetHistoryTaskImp;
import com.veldanix.meten_me.uik.ActivityNavigationUtils;
import com.veldanix.meten_me.uik.adapter.CourseStyle;
import com.veldanix.meten_me.uik.adapter.multi.HistoryAdapter;
import com.veldanix.meten_me.uik.book.teacher.TeacherInfoActivity;
import com.veldanix.meten_me.uik.dialog.CommentDetailsDialog;

import java.util.List;

/**
 * Classes already attended, paged by day, with their pass state: courseware, playback and the
 * student's comment can be opened from each row.
 */
public class HistoryCommentCourseActivity extends BaseActivity {
    /**
     * A page with fewer entries than this ends load-more.
     */
    private static final int PAGE_SIZE = 30;

    public static void quickStart(Context context) {
        context.startActivity(new Intent(context, HistoryCommentCourseActivity.class));
    }

    private SwipeRefreshLayout refreshLayout;
    private StateHelper multiStateHelper;
    private HistoryAdapter mAdapter;
    private final GetHistoryTask mTask = new GetHistoryTaskImp();
    /**
     * Next page the load-more listener requests; set to page + 1 after each successful load.
     */
    private int mPage = 1;

    @SuppressWarnings({"ConstantConditions"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_bag_info);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });
        ((TextView) findViewById(R.id.tv_title)).setText("历史课程");

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        multiStateHelper = new MultiStateHelper((MultiStateView) findViewById(R.id.multiStateView));
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.refreshColor));
        refreshLayout.setOnRefreshListener(this::refresh);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HistoryAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> load(mPage));
        mAdapter.setOnItemChildClickListener((adapter, v, position) -> {
            Course course = mAdapter.getItemData(position);
            // The photo is checked first and returns; any other tapped child is cast to a
            // CourseStyle from its tag.
            if (v.getId() == R.id.iv_photo) {
                TeacherInfoActivity.quickStart(this, course.getTeacherUserId());
                return;
            }
            switch ((CourseStyle) v.getTag()) {
                case LOOK_WARE:
                    ActivityNavigationUtils.navigationToWareAfer(this, course);
                    break;
                case LOOK_BACK:
                    ActivityNavigationUtils.navigationToVideo(this, course);
                    break;
                case LOOK_COMMENT:
                    CommentDetailsDialog.show(getSupportFragmentManager(), course.getArrangeCourseId());
                    break;
                // Other styles do nothing here.
                default:
                    break;
            }
        });

        // The full-screen progress shows only on this first load and on error retries; pull
        // refreshes show just the spinner.
        multiStateHelper.showProgress();
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the running request when the activity is destroyed.
        mTask.cancel();
    }

    private void refresh() {
        // Cancels any request still running before asking for page 1 again.
        mTask.cancel();
        load(1);
    }

    /**
     * No date range is sent, so the whole history is paged.
     */
    private void load(int page) {
        mTask.get(null, null, page, PAGE_SIZE, new OnResultListener<List<ClassifyBCourse>, NetworkError>() {
            @Override
            public void onSuccess(List<ClassifyBCourse> courses) {
                refreshLayout.setRefreshing(false);
                // Example: page 1 with 30 entries sets mPage to 2 and leaves load-more open. A
                // following page 2 with 12 entries is appended and ends load-more.
                mPage = page + 1;
                if (page == 1) {
                    mAdapter.refresh(courses);
                } else {
                    mAdapter.loadMore(courses);
                }
                // The count compared with PAGE_SIZE is taken by ClassifyCourse.size, not
                // courses.size().
                if (ClassifyCourse.size(courses) < PAGE_SIZE) {
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                }
                // The empty view depends on the whole adapter, not just this page.
                if (mAdapter.isEmpty()) {
                    multiStateHelper.showEmpty("没有历史课程");
                } else {
                    multiStateHelper.showContent();
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                refreshLayout.setRefreshing(false);
                // A failed later page keeps the list and lets load-more retry. A failed page 1
                // shows the error view with a retry only when there are no rows; otherwise it only
                // toasts over the old rows.
                if (page > 1) {
                    mAdapter.getLoadMoreModule().loadMoreFail();
                } else if (mAdapter.isEmpty()) {
                    multiStateHelper.showErrorState(error.getMessage(), v -> {
                        VdsAgent.lambdaOnClick(v);
                        multiStateHelper.showProgress();
                        refresh();
                    });
                } else {
                    showToast(error.getMessage());
                }
            }
        });
    }
}
