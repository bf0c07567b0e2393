/*
 * Lists courses still awaiting a review, together with month-card entries, in a paged
 * RecyclerView, with WaitingPresenter2 as its data source through WaitingContract. onViewInit
 * builds the list, refresh and click handling, then creates the presenter, which hands itself back
 * through setPresenter, and registers for EventBus events; onDestroyView releases the presenter
 * and unregisters. loadData shows progress and starts the first refresh, while pull-to-refresh,
 * the load-more footer and retry buttons call the presenter again. Results go into the adapter,
 * and when it becomes empty an empty state with a retry button replaces the list. Review and
 * month-card events remove single rows without reloading.
 */
package com.veldanix.meten_me.uik.timetable.comment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseLazyFragment;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.StateHelper;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.ClassifyBCourse;
import com.veldanix.meten_me.model.entity.ClassifyCourse;
import com.veldanix.meten_me.model.entity.book.Course;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;
import com.veldanix.meten_me.model.event.CommentSucceedEvent;
import com.veldanix.meten_me.model.event.MonthEvaluateEvent;
import com.veldanix.meten_me.uik.adapter.CourseStyle;
import com.veldanix.meten_me.uik.adapter.multi.WaitingCommentAdapter;
import com.veldanix.meten_me.uik.book.teacher.TeacherInfoActivity;
import com.veldanix.meten_me.uik.timetable.comment.coursecomment.CourseCommentActivity;
import com.veldanix.meten_me.uik.widget.multimode.OffsetMultiMode;
import com.veldanix.supplier.umeng.UmentEventManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitCommentFragment extends BaseLazyFragment implements WaitingContract.View {

    public static WaitCommentFragment newInstance() {
        return new WaitCommentFragment();
    }

    private RecyclerView recyclerView;
    private MultiStateView multiStateView;
    private SwipeRefreshLayout refreshLayout;
    private StateHelper multiStateHelper;
    private WaitingCommentAdapter mAdapter3;

    private WaitingContract.Presenter mPresenter;

    /**
     * Assigned in onAttach only when the host context implements this interface.
     */
    public interface OnWaitingCommentRefreshListener {
        void refresh();
    }

    private OnWaitingCommentRefreshListener mCommentRefreshListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnWaitingCommentRefreshListener) {
            mCommentRefreshListener = ((OnWaitingCommentRefreshListener) context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wait_comment, container, false);
    }

    @Override
    public void onViewInit(View view, Bundle savedInstanceState) {
        super.onViewInit(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        multiStateView = view.findViewById(R.id.multiStateView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // OffsetMultiMode switches multiStateView between its progress, content, empty and error
        // states.
        multiStateHelper = new OffsetMultiMode(multiStateView);
        // The same refresh colour is passed three times, so the spinner shows a single colour.
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.refreshColor), getResources().getColor(R.color.refreshColor),
                getResources().getColor(R.color.refreshColor));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new Divider());
        mAdapter3 = new WaitingCommentAdapter();
        recyclerView.setAdapter(mAdapter3);
        // These lambdas read mPresenter only when they fire, so they work even though the
        // presenter is created further down.
        mAdapter3.getLoadMoreModule().setOnLoadMoreListener(() -> mPresenter.loadMore());

        // Tapping the photo opens the teacher's profile. Either handle button opens the review
        // screen only when its tag is CourseStyle.COMMENT; any other tag does nothing.
        mAdapter3.setOnItemChildClickListener((adapter, v, position) -> {
            Course itemData = mAdapter3.getItemData(position);
            if (v.getId() == R.id.iv_photo) {
                TeacherInfoActivity.quickStart(getActivity(), itemData.getTeacherUserId());
            } else if (v.getId() == R.id.btn_handle || v.getId() == R.id.btn_handle2) {
                //跳转评价页
                if (((CourseStyle) v.getTag()) == CourseStyle.COMMENT) {
                    String bookName = getString(R.string.book_course_name, itemData.getProductLevelName(),
                            itemData.getCourseName());

                    // Uses the formatted two-part name only when both the English and the Chinese
                    // name are non-empty; otherwise it falls back to getTeacherName.
                    String teacherName = !TextUtils.isEmpty(itemData.getTeacherEName()) && !TextUtils.isEmpty(itemData.getTeacherCName())
                            ? getString(R.string.teacher_name, itemData.getTeacherEName(), itemData.getTeacherCName())
                            : itemData.getTeacherName();

                    CourseCommentActivity.quickStart(getActivity(), itemData.getArrangeCourseId(),
                            itemData.getBookRecordId(), teacherName, itemData.getTeacherUserId(), bookName);
                    // Records a fixed analytics event id through UmentEventManager after the
                    // review screen is opened.
                    UmentEventManager.addEvent(getActivity(), "140061");
                }
            }
        });

        refreshLayout.setOnRefreshListener(() -> mPresenter.refresh());

        // The constructor calls setPresenter(this), which is how mPresenter gets assigned, so the
        // instance need not be kept here.
        new WaitingPresenter2(this);

        // Pairs with the unregister in onDestroyView, so monthEvaluate and commentSucceed receive
        // events only while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Shows progress before the first request so the list area is not blank while it waits.
        multiStateHelper.showProgress();
        mPresenter.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the presenter's running requests and drops its view reference before the view
        // is torn down.
        mPresenter.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void setPresenter(WaitingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void refreshSucceed(List<MonthTeacher> monthTeachers, List<ClassifyBCourse> classifyCourses) {
        // The content state is shown first; the empty state below can replace it if both lists
        // together leave the adapter empty.
        multiStateHelper.showContent();
        refreshLayout.setRefreshing(false);

        // The course page replaces the adapter data, and the month-card entries are then added to
        // it.
        mAdapter3.refresh(classifyCourses);
        mAdapter3.addPushMonthMark(monthTeachers);
        // A short page means there is no more data. With PAGE_SIZE 30, a page of 12 ends
        // load-more, while a full page of 30 leaves the footer ready for another loadMore.
        if (ClassifyCourse.size(classifyCourses) < WaitingContract.PAGE_SIZE) {
            mAdapter3.getLoadMoreModule().loadMoreEnd();
        } else {
            mAdapter3.getLoadMoreModule().loadMoreComplete();
        }

        if (mAdapter3.isEmpty()) {
            multiStateHelper.showEmpty("没有待评课程", v -> {
                VdsAgent.lambdaOnClick(v);
                multiStateHelper.showProgress();
                mPresenter.refresh();
            });
        }
    }

    @Override
    public void refreshFailure(String failure) {
        refreshLayout.setRefreshing(false);
        // The error view appears only when nothing is listed yet; if rows are already on screen,
        // only the refresh spinner stops.
        if (mAdapter3.isEmpty()) {
            multiStateHelper.showErrorState(failure, v -> {
                VdsAgent.lambdaOnClick(v);
                multiStateHelper.showProgress();
                mPresenter.refresh();
            });
        }
    }

    @Override
    public void getPushFailure(String failure) {
    }

    @Override
    public void loadMoreSucceed(List<ClassifyBCourse> classifyCourses) {
        // Appends the page to the existing rows, then applies the same end-of-data rule as
        // refreshSucceed.
        mAdapter3.loadMore(classifyCourses);

        if (ClassifyCourse.size(classifyCourses) < WaitingContract.PAGE_SIZE) {
            mAdapter3.getLoadMoreModule().loadMoreEnd();
        } else {
            mAdapter3.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void loadMoreFailure(String failure) {
        mAdapter3.getLoadMoreModule().loadMoreFail();
    }

    /**
     * 评价月卡
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void monthEvaluate(MonthEvaluateEvent event) {
        // Removes the month-card row with the event's id without reloading. If that empties the
        // list, the empty state appears, and its retry refreshes without first showing progress.
        mAdapter3.removeMonthEvaluate(event.gardePushDetailId);
        if (mAdapter3.isEmpty()) {
            multiStateHelper.showEmpty("没有待评课程", v -> {
                VdsAgent.lambdaOnClick(v);
                mPresenter.refresh();
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentSucceed(CommentSucceedEvent event) {
        // Removes the reviewed course, matched by its arrange and record ids, so the list updates
        // without a network call.
        mAdapter3.remove(event.arrangeCourseId, event.recordCourseId);
        if (mAdapter3.isEmpty()) {
            multiStateHelper.showEmpty("没有待评课程", v -> {
                VdsAgent.lambdaOnClick(v);
                multiStateHelper.showProgress();
                mPresenter.refresh();
            });
        }
    }

    /**
     * An inner class so that it can call getActivity() when its fields are set; it must therefore
     * be created while the fragment is attached.
     */
    class Divider extends RecyclerView.ItemDecoration {

        private int leftAndRight = DensityUtils.dip2px(getActivity(), 13);
        private int topAndBottom = DensityUtils.dip2px(getActivity(), 10);

        public Divider() {
        }


        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The first item gets 10dp above and below, and later items get it only below, so each
            // gap between items is 10dp and both sides are 13dp.
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.set(leftAndRight, topAndBottom, leftAndRight, topAndBottom);
            } else {
                outRect.set(leftAndRight, 0, leftAndRight, topAndBottom);
            }
        }
    }

}
