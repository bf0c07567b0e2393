/*
 * Shows a paged list of learning tasks whose kind comes from the type argument, with
 * pull-to-refresh, load-more and progress, empty and error states. During view setup it builds a
 * TaskPresenter, which registers itself back through setPresenter, and picks an adapter and an
 * empty message by type. The lazy loadData then starts the first refresh. The presenter answers
 * through the four View callbacks, which update the adapter, the swipe spinner and the load-more
 * module. Taps on a row's start, test or label views open course details or a web page, chosen by
 * the item's own task type.
 */
package com.veldanix.meten_me.uik.course.lesson.task.f;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseLazyFragment;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.StateHelper;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.course.TaskItem;
import com.veldanix.meten_me.model.entity.course.TaskItemGroup;
import com.veldanix.meten_me.uik.course.details.CourseDetailsActivity;
import com.veldanix.meten_me.uik.widget.multimode.OffsetMultiMode;
import com.veldanix.meten_me.util.MetenUtil;
import com.veldanix.supplier.umeng.UmentEventManager;

public class TaskFragment extends BaseLazyFragment
        implements TaskContract.View {

    public static final String TYPE = "type";

    /**
     * The type travels in the arguments bundle, and onViewInit reads it back under TYPE.
     */
    public static TaskFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        TaskFragment fragment = new TaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private TaskContract.Presenter mPresenter;

    private int mType;

    private StateHelper multiStateHelper;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private BaseQuickAdapter mAdapter;

    private String mEmptyMsg;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Presenter onDestroy clears its view and cancels its task, so a late reply is not
        // delivered to this destroyed view.
        mPresenter.onDestroy();
    }

    @Override
    protected void onViewInit(View view, @Nullable Bundle savedInstanceState) {
        super.onViewInit(view, savedInstanceState);

        mType = getArguments().getInt(TYPE);
        // The instance is not stored here; its constructor calls setPresenter, which fills
        // mPresenter before any listener below can fire.
        new TaskPresenter(this, mType);

        // 101: preview, 102: review, anything else: test
        switch (mType) {
            case 101: {
                mAdapter = new CurrentTaskAdapter();
                mEmptyMsg = "当前没有预习任务";
                break;
            }
            case 102: {
                mAdapter = new CurrentTaskAdapter();
                mEmptyMsg = "当前没有复习任务";
                break;
            }
            // Any other type, e.g. 103, uses the test layout, whose clickable views are
            // layout_test and tv_label rather than btn_start.
            default: {
                mAdapter = new TestTaskAdapter();
                mEmptyMsg = "当前没有测试任务";
                break;
            }
        }

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new Divider());
        recyclerView.setAdapter(mAdapter);

        MultiStateView multiStateView = view.findViewById(R.id.multiStateView);
        // All later switches between progress, content, empty and error go through this helper.
        multiStateHelper = new OffsetMultiMode(multiStateView);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.refreshColor),
                getResources().getColor(R.color.refreshColor), getResources().getColor(R.color.refreshColor));

        // Reaching the list end asks the presenter for the next page, and the answer arrives in
        // loadSucceed or loadFailure.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> mPresenter.loadMore());
        mAdapter.setOnItemChildClickListener((adapter, childView, position) -> {
            // The ids cover both adapters: CurrentTaskAdapter registers btn_start, and
            // TestTaskAdapter registers layout_test and tv_label.
            if (childView.getId() == R.id.btn_start ||
                    childView.getId() == R.id.layout_test ||
                    childView.getId() == R.id.tv_label) {
                TaskItem item = (TaskItem) mAdapter.getItem(position);
                // The target follows the item's task type, not the fragment's type. For example,
                // an item of type 102 opens the review start for its level and lesson, 103 and 104
                // open its URL titled with the test name, and an unlisted type opens nothing.
                switch (item.getTaskType()) {
                    case 101: {
                        CourseDetailsActivity.quickStart(
                                getActivity(), item.getEmeLevelId(), item.getEmeLessonId());
                        break;
                    }
                    case 102: {
                        CourseDetailsActivity.quickStartReview(
                                getActivity(), item.getEmeLevelId(), item.getEmeLessonId());
                        break;
                    }
                    case 103:
                    case 104: {
                        MetenUtil.jumpToWeb(getActivity(), item.getUrl(),
                                item.getTestName(), false, false, false, -1);
                        break;
                    }
                    case 107: {
                        MetenUtil.jumpToWeb(getActivity(), item.getUrl(),
                                getActivity().getString(R.string.closure_camp_title), false, false, false, -1);
                        break;
                    }
                }
                // The event is recorded on every tap of these views, even when the task type
                // matched no case.
                UmentEventManager.addEvent(getActivity(), "108001");
            }
        });
        refreshLayout.setOnRefreshListener(() -> mPresenter.refresh());

        setDataLoaded(false);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The first load shows the full-page progress state, while later pulls show only the swipe
        // spinner.
        multiStateHelper.showProgress();
        mPresenter.refresh();
    }

    @Override
    public void refreshSucceed(TaskItemGroup data) {
        refreshLayout.setRefreshing(false);
        multiStateHelper.showContent();
        // The empty check runs on the adapter's data after this replacement. An empty result shows
        // the empty state, whose retry shows progress and refreshes again.
        mAdapter.setNewData(data.getList_data());
        if (mAdapter.getData().isEmpty())
            multiStateHelper.showEmpty(mEmptyMsg, v -> {
                VdsAgent.lambdaOnClick(v);
                multiStateHelper.showProgress();
                mPresenter.refresh();
            });
        else {
            // A short page means no more data. With PAGE_SIZE 30, a first page of 12 items ends
            // paging, while exactly 30 keeps load-more active.
            if (data.getList_data() != null && data.getList_data().size() < TaskContract.PAGE_SIZE)
                mAdapter.getLoadMoreModule().loadMoreEnd();
            else mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void refreshFailure(String msg) {
        refreshLayout.setRefreshing(false);
        // When rows are already shown, a failed refresh keeps them and only toasts the message;
        // the full error state with retry appears only over an empty list.
        if (mAdapter.getData().isEmpty())
            multiStateHelper.showErrorState(msg, v -> {
                VdsAgent.lambdaOnClick(v);
                multiStateHelper.showProgress();
                mPresenter.refresh();
            });
        else showToast(msg);
    }

    @Override
    public void loadSucceed(TaskItemGroup data) {
        // New rows are appended through the adapter so it is notified of the inserted range.
        if (data.getList_data() != null)
            mAdapter.addData(data.getList_data());
        // This uses the same last-page rule as refresh, so 30 items keep paging and 29 end it. A
        // null list falls to loadMoreComplete.
        if (data.getList_data() != null && data.getList_data().size() < TaskContract.PAGE_SIZE)
            mAdapter.getLoadMoreModule().loadMoreEnd();
        else mAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void loadFailure(String msg) {
        // The message is unused here; the presenter does not advance its index on failure, so the
        // next loadMore asks for the same page.
        mAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void setPresenter(TaskContract.Presenter presenter) {
        // Called from the TaskPresenter constructor during onViewInit.
        mPresenter = presenter;
    }

    /**
     * Every row gets 15dp left and right and 18dp below, and only the first row also gets 18dp
     * above, so gaps between rows are not doubled.
     */
    class Divider extends RecyclerView.ItemDecoration {

        /**
         * Converted from dp when the decoration is created, which needs the fragment's context.
         */
        private int mVerticalDivider = DensityUtils.dip2px(getContext(), 18);
        private int mLeftRightPadding = DensityUtils.dip2px(getContext(), 15);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            if (position == 0)
                outRect.set(mLeftRightPadding, mVerticalDivider, mLeftRightPadding, mVerticalDivider);
            else
                outRect.set(mLeftRightPadding, 0, mLeftRightPadding, mVerticalDivider);
        }
    }

}
