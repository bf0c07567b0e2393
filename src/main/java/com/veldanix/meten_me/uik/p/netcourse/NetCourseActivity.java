/*
 * Shows a paged list of net courses in either live or history mode, chosen once in onCreate from a
 * boolean in the launch bundle. onCreate wires the views and adapter, then builds a
 * NetCoursePresenter with a live or history task; that constructor calls setPresenter, so
 * mPresenter is usable only after that step. The presenter reports through refreshSucceed,
 * refreshFailure, loadMoreSucceed and loadMoreFailure, which update the adapter, the swipe
 * spinner, the multi-state view and the load-more footer. Clicks on a course row's child views
 * open the courseware screen, start a live room or navigate to a video.
 */
package com.veldanix.meten_me.uik.p.netcourse;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.snackbar.Snackbar;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten.util.UsualTools;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.NetCourse;
import com.veldanix.meten_me.model.entity.NetCoursePack;
import com.veldanix.meten_me.nettask.taskimp.course.GetHistoryNetCourseTask;
import com.veldanix.meten_me.nettask.taskimp.course.GetLiveNetCourseTask;
import com.veldanix.meten_me.uik.ActivityNavigationUtils;
import com.veldanix.meten_me.uik.course.elib.netcourse.NetCourseWare2Activity;
import com.veldanix.meten_me.util.netcourse.NetCourseUtil;
import com.veldanix.supplier.umeng.UmentEventManager;

/**
 * description: 网课直播 / 历史网课
 */
public class NetCourseActivity extends BaseActivity implements OnItemChildClickListener, NetCourseContract.View {

    /**
     * Bundle key for the mode flag; Bundle.getBoolean returns false when it is absent, so a
     * missing key means history mode.
     */
    public static final String NET_COURESE_FLAG = "net_course_flag";
    /**
     * Read only by addUmengAnasis; when true, an extra analytics event is recorded on open.
     */
    public static final String NET_COURESE_SOURCE_NOTIFICATION_FLAG = "net_course_source_flag";

    private MultiStateHelper multiStateHelper;
    private TextView tvTitle,tvRightBtn;
    private RecyclerView rv;
    private NetCourseAdapter mAdapter;
    private Toolbar mToolbar;

    /**
     * Set once in onCreate; it picks the title, the right button, the adapter styling, the
     * presenter's task, the empty message and what the watch button does.
     */
    private boolean mIsLive;

    /**
     * Assigned only through setPresenter; the refresh and load-more listeners call it, so they
     * must not fire before the presenter is constructed.
     */
    private NetCourseContract.Presenter mPresenter;

    private SwipeRefreshLayout srl;

    private int mCurPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_course);

        // With no bundle, mIsLive stays false and the screen opens in history mode.
        Bundle bundle = UsualTools.getIntentBundle(this);
        if (null != bundle) {
            mIsLive = bundle.getBoolean(NET_COURESE_FLAG);
            addUmengAnasis(bundle);
        }

        mToolbar = findViewById(R.id.toolbar);
        // A tap anywhere on the toolbar closes the screen.
        mToolbar.setOnClickListener(v -> finish());

        tvTitle = findViewById(R.id.tv_title);
        tvRightBtn = findViewById(R.id.tv_right);
        rv = findViewById(R.id.rv);
        srl = findViewById(R.id.srl);
        MultiStateView multiStateView = findViewById(R.id.multiStateView);
        multiStateHelper = new MultiStateHelper(multiStateView);

        if (mIsLive) {
            tvRightBtn.setVisibility(View.VISIBLE);
            tvTitle.setText("网课直播");
            // In live mode the right button opens another instance of this activity in history
            // mode on top of this one.
            tvRightBtn.setOnClickListener(v -> {
                NetCourseActivity.startNetActivity(this, false);
                UmentEventManager.addEvent(this, "130007");
            });
        } else {
            tvRightBtn.setVisibility(View.GONE);
            tvTitle.setText("历史网课");
        }

        mAdapter = new NetCourseAdapter(mIsLive);
        mAdapter.setOnItemChildClickListener(this);
        // Fires when the list reaches its end; the presenter requests the page at its own index.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPresenter.loadMore();
        });

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);

        srl.setOnRefreshListener(() -> {
            mPresenter.refresh();
        });

        srl.setColorSchemeResources(R.color.theme_color);

        // the presenter registers itself through setPresenter
        if (mIsLive) {
            new NetCoursePresenter(this, new GetLiveNetCourseTask());
        } else {
            new NetCoursePresenter(this, new GetHistoryNetCourseTask());
        }

        // The progress state stays up until refreshSucceed or refreshFailure replaces it.
        multiStateHelper.showProgress();
        mPresenter.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter drops its view reference and cancels its task, so late callbacks skip this
        // destroyed screen.
        mPresenter.onDestroy();
    }

    private void addUmengAnasis(Bundle bundle) {
        if (bundle.getBoolean(NET_COURESE_SOURCE_NOTIFICATION_FLAG)) {
            UmentEventManager.addEvent(this, "130006");
        }
    }

    @Override
    public void refreshSucceed(NetCoursePack pack) {
        // Clears the spinner whether the refresh came from a swipe or from the Snackbar action.
        srl.setRefreshing(false);
        multiStateHelper.showContent();
        // count is adapter rows, date headers plus courses: 2 dates with 3 courses each gives 8.
        int count = mAdapter.refrsh(pack);
        if (mAdapter.isEmpty()) {
            multiStateHelper.showEmpty(mIsLive ? getString(R.string.net_course_live_none) : getString(R.string.net_course_history_none), v -> {
                multiStateHelper.showProgress();
                mPresenter.refresh();
            });
        }
        // Load-more stays open after a full first page, so paging continues from it.
        if (count < NetCourseContract.PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void refreshFailure(String errMsg) {
        srl.setRefreshing(false);
        // The error state replaces the list only when nothing is shown; otherwise existing rows
        // stay and the message appears as a toast.
        if (mAdapter.isEmpty()) {
            multiStateHelper.showErrorState(errMsg, v -> {
                multiStateHelper.showProgress();
                mPresenter.refresh();
            });
        } else {
            showToast(errMsg);
        }
    }

    @Override
    public void loadMoreSucceed(NetCoursePack pack) {
        // Same row-count rule as refresh: a page yielding fewer than PAGE_SIZE rows, headers
        // included, ends paging.
        int count = mAdapter.loadMore(pack);
        if (count < NetCourseContract.PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void loadMoreFailure(String errMsg) {
        // Only the footer changes to its failed state; errMsg is not shown.
        mAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void setPresenter(NetCourseContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();

        if (id == R.id.net_course_item_level2_tv_courseware) {
            NetCourseWare2Activity.quickStart(this, ((NetCourse) mAdapter.getItem(position)).getCourseId());
            UmentEventManager.addEvent(this, mIsLive ? "130002" : "130003");
        } else if (id == R.id.net_course_item_level2_tv_watch) {
            mCurPosition = position;
            NetCourse netCourse = (NetCourse) mAdapter.getItem(position);
            if (mIsLive) navigationToLiving(netCourse);
            else navigationToVideo(netCourse);
        }
    }

    private void navigationToVideo(NetCourse netCourse) {
        ActivityNavigationUtils.navigationToVideo(this, netCourse);
    }

    private void navigationToLiving(NetCourse netCourse) {
        // Without a course number the live room cannot be started, so the user gets a Snackbar
        // whose action shows the spinner and refreshes the list.
        if(TextUtils.isEmpty(netCourse.getCourseNo())) {
            Snackbar.make(findViewById(android.R.id.content),"老师还未进入课堂,需要你再次刷新页面",Snackbar.LENGTH_LONG).setAction("刷新", v -> {
                srl.setRefreshing(true);
                mPresenter.refresh();
            }).setActionTextColor(getResources().getColor(R.color.theme_color)).show();
            showToast(getString(R.string.teacher_not_in_class));
        }else {
            NetCourseUtil.startLive(this,netCourse.getCourseNo(),netCourse.getCourseName());
            UmentEventManager.addEvent(this,"130004");
        }
    }

    /**
     * The bundle carries only the live flag, so screens opened this way never record the
     * notification-source event.
     */
    public static void startNetActivity(Context context, boolean isLive) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(NetCourseActivity.NET_COURESE_FLAG, isLive);
        UsualTools.jumpActivity(context, NetCourseActivity.class, bundle);
    }
}
