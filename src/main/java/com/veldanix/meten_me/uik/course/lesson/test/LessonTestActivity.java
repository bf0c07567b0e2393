/*
 * Shows a paged list of lesson tests and lets each row open the test, view its report, or request
 * a redo. onCreate builds the views and adapter, then creates LessonTestPresenter, which registers
 * itself back through setPresenter and fetches the first page. Results come back through the View
 * callbacks, which fill the adapter and switch MultiStateHelper between progress, content, empty
 * and error. Pull-to-refresh and the adapter's load-more hook both call the presenter, and
 * PAGE_SIZE decides whether more pages may follow. A redo first asks the server for a new attempt,
 * then opens it the same way as a first attempt, and mIsFromPersonal from the launch intent
 * decides whether analytics events are sent.
 */
package com.veldanix.meten_me.uik.course.lesson.test;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.course.RedoTest;
import com.veldanix.meten_me.model.entity.course.TestLesson;
import com.veldanix.meten_me.model.points.RewardEvent;
import com.veldanix.meten_me.nettask.dto.b.TestLessonItem;
import com.veldanix.meten_me.uik.p.web.pager.PagerConfig;
import com.veldanix.meten_me.uik.p.web.pager.PagerWebActivity;
import com.veldanix.meten_me.util.MetenUtil;
import com.veldanix.supplier.umeng.UmentEventManager;

import java.util.List;

public class LessonTestActivity extends BaseActivity implements LessonTestContract.View {

    private Toolbar toolbar;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MultiStateHelper multiStateHelper;
    private LessonTestAdapter mAdapter;
    private LessonTestContract.Presenter mPresenter;
    /**
     * Read once in onCreate from the "isFrom" extra; only quickStartFromPreson sets it, so a plain
     * quickStart leaves it false and the go, look and redo actions send no analytics events.
     */
    private boolean mIsFromPersonal; //是否是从个人中心跳转过来的

    @SuppressWarnings("all")
    public static void quickStart(Context context) {
        Intent intent = new Intent().setClass(context, LessonTestActivity.class);
        context.startActivity(intent);
    }

    @SuppressWarnings("all")
    public static void quickStartFromPreson(Context context) {
        Intent intent = new Intent().setClass(context, LessonTestActivity.class);
        intent.putExtra("isFrom", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_test);
        mIsFromPersonal = getIntent().getBooleanExtra("isFrom", false);
        toolbar = findViewById(R.id.toolbar);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        getSupportActionBar().setTitle("");
        toolbar.setNavigationOnClickListener(view -> finish());
        // The same color is passed four times, so the refresh spinner keeps one color instead of
        // cycling.
        refreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.refreshColor),
                getResources().getColor(R.color.refreshColor),
                getResources().getColor(R.color.refreshColor),
                getResources().getColor(R.color.refreshColor)
        );
        // A pull asks only for page 1; refreshSucceed or refreshFailure stops the spinner again.
        refreshLayout.setOnRefreshListener(() -> mPresenter.refresh());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new Divider(this));
        mAdapter = new LessonTestAdapter();
        // Fires when the list reaches its end while the load-more module still allows more;
        // refreshSucceed and loadMoreSucceed decide that from the page size.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> mPresenter.loadMore());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.btn_go) {
                navigationToDo(mAdapter.getItem(position));
            } else if (view.getId() == R.id.btn_look) {
                navigationToLook(mAdapter.getItem(position));
            } else if (view.getId() == R.id.btn_redo) {
                // The dialog stays up until the presenter answers through redoSucceed or
                // redoFailure, and both of them hide it.
                showProgressDialog("请稍等....");
                TestLesson lesson = mAdapter.getItem(position);
                mPresenter.redo(lesson);
            }
        });

        MultiStateView multiStateView = findViewById(R.id.multiStateView);
        multiStateHelper = new MultiStateHelper(multiStateView);
        // Full-screen progress is used only until the first page arrives; later refreshes show
        // just the swipe spinner.
        multiStateHelper.showProgress();

        // The presenter's constructor also calls setPresenter with itself, so mPresenter is the
        // same object either way; it must exist before refresh runs, while the listeners above
        // only use it once the user acts.
        mPresenter = new LessonTestPresenter(this);
        mPresenter.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests and detaches this view, so network callbacks that arrive later
        // are dropped instead of touching destroyed views.
        mPresenter.onDestroy();
    }

    /**
     * Opens the test page in PagerWebActivity; this is used for a first attempt and, from
     * redoSucceed, for a redo after the new URL and test id were copied into the lesson.
     */
    private void navigationToDo(TestLesson lesson) {
        //跳转作业
        PagerConfig config = new PagerConfig();
        config.setProductLevelId(lesson.getLevelId());
        config.setTestId(lesson.getTestId());
        config.setTitle(lesson.getTestName());
        config.setUrl(lesson.getTestUrl());
        // Only types 101 and 102 set an event type on the config; any other type leaves it unset.
        switch (lesson.getTestType()) {
            case 101:
                config.setEventType(RewardEvent.Entrance.getValue());
                break;
            case 102:
                config.setEventType(RewardEvent.FinishUpgradeExam.getValue());
                break;
        }
        PagerWebActivity.quickStart(this, config);
        if (mIsFromPersonal) UmentEventManager.addEvent(this, "100005");
    }

    private void navigationToLook(TestLesson lesson) {
        //跳转报告
        MetenUtil.jumpToWeb(this,
                lesson.getReportUrl(), lesson.getTestName(),
                true, false, false, -1);
        if (mIsFromPersonal) UmentEventManager.addEvent(this, "100006");
    }

    @Override
    public void refreshSucceed(List<TestLessonItem> data) {
        refreshLayout.setRefreshing(false);
        mAdapter.setNewData(data);
        // Checked after setNewData, so an empty result replaces any old rows and shows the empty
        // state, whose retry returns to full-screen progress before refreshing.
        if (mAdapter.isEmpty()) {
            multiStateHelper.showEmpty("暂无测试记录", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    multiStateHelper.showProgress();
                    mPresenter.refresh();
                }
            });
        } else {
            multiStateHelper.showContent();
        }
        // A first page shorter than PAGE_SIZE, or null, ends paging. A full page lets loading
        // more fetch the next one.
        if (data == null || data.size() < LessonTestContract.PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void refreshFailure(String error) {
        refreshLayout.setRefreshing(false);
        // With rows already shown, a failed refresh keeps them and only shows a toast; the
        // full-screen error with retry is used only when there is nothing to show.
        if (!mAdapter.isEmpty()) {
            showToast(error);
        } else {
            multiStateHelper.showErrorState(error, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    multiStateHelper.showProgress();
                    mPresenter.refresh();
                }
            });
        }
    }

    @Override
    public void loadMoreSucceed(List<TestLessonItem> data) {
        mAdapter.addData(data);
        // Example: a page of 30 items keeps loading enabled and a page of 12 ends it; a full last
        // page costs one more request, which returns fewer items and then ends paging.
        if (data == null || data.size() < LessonTestContract.PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void loadMoreFailure(String error) {
        // The error text is not shown; the fail state lets the footer offer another attempt, and
        // since the presenter's index only advances on success, the same page is requested again.
        mAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void redoSucceed(TestLesson lesson, RedoTest test) {
        hideProgressDialog();
        // The redo response supplies a new URL and test id, written into the lesson before
        // navigationToDo builds the config from it.
        lesson.setTestUrl(test.getTestUrl());
        lesson.setTestId(test.getTestId());
        navigationToDo(lesson);
        if (mIsFromPersonal) UmentEventManager.addEvent(this, "100007");
    }

    @Override
    public void redoFailure(String error) {
        hideProgressDialog();
        showToast(error);
    }

    @Override
    public void setPresenter(LessonTestContract.Presenter presenter) {
        // Called from the presenter's constructor.
        mPresenter = presenter;
    }

    /**
     * Every row gets 15dp left and right and 18dp below, and only the first row also gets 21dp
     * above, so the gap before the first card differs from the gaps between cards.
     */
    class Divider extends RecyclerView.ItemDecoration {
        private int mVertical = 0;
        private int mMarginLeftRight = 0;
        private int mTopMargin;

        public Divider(Context context) {
            mTopMargin = DensityUtils.dip2px(context, 21);
            mVertical = DensityUtils.dip2px(context, 18);
            mMarginLeftRight = DensityUtils.dip2px(context, 15);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view being
            // removed; that falls to the else branch and gets no top margin.
            int pos = parent.getChildAdapterPosition(view);
            if (pos == 0) {
                outRect.set(mMarginLeftRight, mTopMargin, mMarginLeftRight, mVertical);   //left, top, right ,bottom
            } else {
                outRect.set(mMarginLeftRight, 0, mMarginLeftRight, mVertical);   //left, top, right ,bottom
            }
        }
    }
}
