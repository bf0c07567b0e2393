/*
 * Lists the student's booked and queued classes still to come, in pages, and acts on them from
 * each row. onViewInit only wires the views. loadData, BaseLazyFragment's hook, shows progress and
 * fetches page 1, and load then pages on with mPage. WaitGoClassAdapter decides which single
 * action button a row shows and stores its CourseStyle on that button, which handle reads back.
 * The button can enter a live class, open courseware, or cancel after a confirm dialog. A
 * confirmed cancel calls the queue or booking service, depending on the row, and a success reloads
 * from page 1.
 */
package com.veldanix.meten_me.uik.timetable.wait;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseLazyFragment;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.StateHelper;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.ClassifyBCourse;
import com.veldanix.meten_me.model.entity.ClassifyCourse;
import com.veldanix.meten_me.model.entity.book.Course;
import com.veldanix.meten_me.nettask.dto.CancelBookDto;
import com.veldanix.meten_me.nettask.task.timetable.CancelBookTask;
import com.veldanix.meten_me.nettask.task.timetable.CancelQueueTask;
import com.veldanix.meten_me.nettask.task.timetable.GetWaittingTask;
import com.veldanix.meten_me.nettask.taskimp.book.CancelBookTaskImp;
import com.veldanix.meten_me.nettask.taskimp.book.CancelQueueTaskImp;
import com.veldanix.meten_me.nettask.taskimp.timetable.GetWaittingTaskImp;
import com.veldanix.meten_me.uik.ActivityNavigationUtils;
import com.veldanix.meten_me.uik.adapter.CourseStyle;
import com.veldanix.meten_me.uik.adapter.LabelStyle;
import com.veldanix.meten_me.uik.adapter.multi.ClassifyCourseAdapter;
import com.veldanix.meten_me.uik.book.teacher.TeacherInfoActivity;
import com.veldanix.meten_me.uik.dialog.CancelCourseDialog;
import com.veldanix.meten_me.uik.timetable.TimeTableActivity;
import com.veldanix.meten_me.uik.widget.multimode.OffsetMultiMode;
import com.veldanix.supplier.umeng.UmentEventManager;

import java.util.List;

/**
 * Booked and queued classes still to attend, paged by day: enter a live class, open the
 * courseware, or cancel a booking or a queue place.
 */
public class WaitGoClassCourseFragment extends BaseLazyFragment {
    /**
     * A page with fewer entries than this ends load-more.
     */
    private static final int PAGE_SIZE = 30;
    /**
     * bookSource the app sends with every booking request.
     */
    private static final int BOOK_SOURCE = 103;

    public static WaitGoClassCourseFragment newInstance() {
        return new WaitGoClassCourseFragment();
    }

    private SwipeRefreshLayout refreshLayout;
    private StateHelper multiStateHelper;
    private WaitGoClassAdapter mAdapter;
    private final GetWaittingTask mTask = new GetWaittingTaskImp();
    private final CancelBookTask mCancelBookTask = new CancelBookTaskImp();
    private final CancelQueueTask mCancelQueueTask = new CancelQueueTaskImp();
    /**
     * Next page for load-more; page + 1 after each successful load.
     */
    private int mPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wait_comment, container, false);
    }

    @Override
    public void onViewInit(View view, Bundle savedInstanceState) {
        super.onViewInit(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        multiStateHelper = new OffsetMultiMode((MultiStateView) view.findViewById(R.id.multiStateView));
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.refreshColor));
        refreshLayout.setOnRefreshListener(this::refresh);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new WaitGoClassAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> load(mPage));
        mAdapter.setOnItemChildClickListener((adapter, v, position) -> {
            Course course = mAdapter.getItemData(position);
            if (v.getId() == R.id.iv_photo) {
                TeacherInfoActivity.quickStart(getActivity(), course.getTeacherUserId());
            } else if (v.getId() == R.id.btn_handle) {
                handle(course, (CourseStyle) v.getTag());
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Full-screen progress is for this first load and for retries; pull refreshes show only
        // the spinner.
        multiStateHelper.showProgress();
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels all three requests along with the view.
        mTask.cancel();
        mCancelBookTask.cancel();
        mCancelQueueTask.cancel();
    }

    private void refresh() {
        // Cancels any list request still running before asking for page 1 again.
        mTask.cancel();
        load(1);
    }

    private void load(int page) {
        mTask.get(page, PAGE_SIZE, new OnResultListener<List<ClassifyBCourse>, NetworkError>() {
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
                if (mAdapter.isEmpty()) {
                    // The empty view here carries a retry that shows progress and reloads page 1.
                    multiStateHelper.showEmpty("没有待上课程", v -> {
                        VdsAgent.lambdaOnClick(v);
                        multiStateHelper.showProgress();
                        refresh();
                    });
                } else {
                    multiStateHelper.showContent();
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                refreshLayout.setRefreshing(false);
                // A failed later page keeps the list and lets load-more retry. A failed page 1
                // shows the error view only when there are no rows; otherwise it only toasts over
                // the old rows.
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

    private void handle(Course course, CourseStyle style) {
        switch (style) {
            case LIVING:
                ActivityNavigationUtils.navigationToLiving(getActivity(), course);
                // The Umeng event name is read from TimeTableActivity and may be null; then
                // nothing is reported.
                if (TimeTableActivity.UM_ENTRY_LIVE != null) {
                    UmentEventManager.addEvent(getActivity(), TimeTableActivity.UM_ENTRY_LIVE);
                }
                break;
            case LOOK_WARE:
                ActivityNavigationUtils.navigationToWareBefore(getActivity(), course);
                break;
            case CANCEL_BOOK:
            // Both cancel styles share one dialog; cancelCourse picks the service from
            // course.isIsQueue(), not from the style.
            case CANCEL_QUEUE:
                CancelCourseDialog.show(getChildFragmentManager(), course).setOnDialogListener(new CancelCourseDialog.OnCancelCourseDialogListener() {
                    // Choosing cancel does nothing here.
                    @Override
                    public void cancel(DialogFragment dialog) {
                    }

                    @Override
                    public void confirm(DialogFragment dialog) {
                        // The dialog is closed before the request so the progress dialog is the
                        // only one shown.
                        dialog.dismiss();
                        cancelCourse(course);
                    }
                });
                break;
            default:
                break;
        }
    }

    private void cancelCourse(Course course) {
        // One listener serves both services. On success it reports the matching Umeng event, if
        // one is defined, and reloads page 1.
        OnResultListener<String, NetworkError> listener = new OnResultListener<String, NetworkError>() {
            @Override
            public void onSuccess(String result) {
                hideProgressDialog();
                String event = course.isIsQueue() ? TimeTableActivity.UM_CANCEL_QUEUE : TimeTableActivity.UM_CANCEL_BOOK;
                if (event != null) {
                    UmentEventManager.addEvent(getActivity(), event);
                }
                // The spinner is turned on by hand, since this refresh was not started by a pull.
                refreshLayout.setRefreshing(true);
                refresh();
            }

            @Override
            public void onFailure(NetworkError error) {
                hideProgressDialog();
                showToast(error.getMessage());
            }
        };
        // A queue place is cancelled by the class's arrangeCourseId, a booking by its bookRecordId
        // together with BOOK_SOURCE.
        if (course.isIsQueue()) {
            showProgressDialog("课程取消排队中...");
            mCancelQueueTask.cancel(course.getArrangeCourseId(), listener);
        } else {
            showProgressDialog("课程取消预约中...");
            CancelBookDto dto = new CancelBookDto();
            dto.setBookRecordId(course.getBookRecordId());
            dto.setBookSource(BOOK_SOURCE);
            mCancelBookTask.cancel(dto, listener);
        }
    }

    /**
     * Rows of the classes to attend: a live class can be entered, an OE online class shows its
     * courseware, other classes can be cancelled while cancelling is allowed.
     */
    static class WaitGoClassAdapter extends ClassifyCourseAdapter {

        /**
         * Registers btn_handle so taps on it reach the fragment's child-click listener.
         */
        WaitGoClassAdapter() {
            addChildClickViewIds(R.id.btn_handle);
        }

        @Override
        protected void binData(BaseViewHolder helper, Course data) {
            super.binData(helper, data);
            TextView btnHandle = helper.getView(R.id.btn_handle);
            TextView tvLabel = helper.getView(R.id.tv_label);
            // Both views start hidden on every bind because rows are reused; otherwise a button or
            // label from an earlier course could stay on a later one.
            btnHandle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(btnHandle, View.GONE);
            tvLabel.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvLabel, View.GONE);
            // A class that can be entered now shows only the live label and button, even if it is
            // queued or cancellable.
            if (data.isIsOnline() && data.isEnableEnterClassroom()) {
                setLabel(tvLabel, LabelStyle.LAVEL_LIVING);
                setStyle(btnHandle, CourseStyle.LIVING);
                return;
            }
            // The queue label does not depend on which button is shown.
            if (data.isIsQueue()) {
                setLabel(tvLabel, LabelStyle.LABEL_QUENU);
            }
            // An online OE class offers its courseware even when it could be cancelled. Otherwise
            // a cancellable row gets the queue or booking cancel button, and a row with neither
            // keeps the button hidden. Example: an offline queued class with isCanUnBook true
            // shows the queue label and CANCEL_QUEUE.
            if (data.isIsOnline() && data.isIsOE()) {
                setStyle(btnHandle, CourseStyle.LOOK_WARE);
            } else if (data.isCanUnBook()) {
                setStyle(btnHandle, data.isIsQueue() ? CourseStyle.CANCEL_QUEUE : CourseStyle.CANCEL_BOOK);
            }
        }
    }
}
