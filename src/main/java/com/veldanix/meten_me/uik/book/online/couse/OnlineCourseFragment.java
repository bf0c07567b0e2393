/*
 * Lists online courses for one course level with pull-to-refresh and paging of 30 items, and lets
 * the user book a course, join its queue or leave the queue. OnlineCoursePresenter performs the
 * requests and reports back through the OnlineCouseContract.View callbacks implemented here. The
 * level comes from the arguments and then from the activity-scoped CourseViewModel, whose changes
 * restart the list at page one, and the item count is written back to that ViewModel after each
 * load. Booking and cancelling show a progress dialog that the matching success or failure
 * callback hides.
 */
package com.veldanix.meten_me.uik.book.online.couse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veldanix.meten.BaseFragment;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.book.BookCourse;
import com.veldanix.meten_me.model.entity.book.CourseLevel;
import com.veldanix.meten_me.uik.adapter.CourseStyle;
import com.veldanix.meten_me.uik.adapter.common.OnlineCourseAdapter;
import com.veldanix.meten_me.uik.book.online.CourseViewModel;
import com.veldanix.meten_me.uik.book.teacher.TeacherInfoActivity;
import com.veldanix.meten_me.uik.dialog.BookCourseDialog;
import com.veldanix.meten_me.uik.dialog.CancelCourseDialog;
import com.veldanix.meten_me.uik.widget.CourseDivider;
import com.veldanix.meten_me.uik.widget.multimode.BookCourseStateHelper;
import com.veldanix.supplier.umeng.UmentEventManager;

import java.util.List;

public class OnlineCourseFragment extends BaseFragment implements OnlineCouseContract.View{
    public final static String COURSE_LEVEL  = "level";
    private CourseLevel mLevel;
    private RecyclerView recyclerView;
    private MultiStateView multiStateView;
    private BookCourseStateHelper multiStateHelper;
    private SwipeRefreshLayout refreshLayout;
    private OnlineCourseAdapter mAdapter2;
    OnlineCouseContract.Presenter mPresenter;
    private CourseViewModel mViewModel;

    /**
     * The presenter built here binds itself via setPresenter, so the fragment owns a presenter
     * before its view exists.
     */
    public static OnlineCourseFragment newInstance(CourseLevel level) {
        OnlineCourseFragment fragment = new OnlineCourseFragment();
        Bundle args = new Bundle();
        args.putParcelable(COURSE_LEVEL,level);
        fragment.setArguments(args);
        new OnlineCoursePresenter(fragment);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_online_course,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getArguments() != null){
            mLevel = getArguments().getParcelable(COURSE_LEVEL);
        }
        mViewModel = ViewModelProviders.of(getActivity()).get(CourseViewModel.class);
        // Reference comparison: a different CourseLevel object reloads even with equal ids.
        // Delivery waits until the fragment is started, so the state helper exists by then.
        mViewModel.getCourseLevel().observe(this,level -> {
            if( mLevel != level ){
                mLevel = level;
                multiStateHelper.showProgress();
                mPresenter.refresh(mLevel);
            }
        });
        // A fragment recreated by the system skips newInstance and has no presenter yet.
        if(mPresenter == null){
            mPresenter = new OnlineCoursePresenter(this);
        }
        // Needed when the view is rebuilt, because onDestroyView cleared the presenter's view
        // reference.
        mPresenter.attach(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        multiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);

        multiStateHelper = new BookCourseStateHelper(multiStateView);
        mAdapter2 = new OnlineCourseAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new CourseDivider());
        recyclerView.setAdapter(mAdapter2);
        // Paging reuses the filters from the last refresh; the presenter tracks which page comes
        // next.
        mAdapter2.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPresenter.loadMore(mLevel);
        });

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.refreshColor),
                getResources().getColor(R.color.refreshColor),
                getResources().getColor(R.color.refreshColor));
        mAdapter2.setOnItemChildClickListener((adapter, view1, position) -> {
            // The photo tap opens the teacher profile only when the position has course data.
            BookCourse course = mAdapter2.getItemData(position);
            if(view1.getId() == R.id.iv_photo){
                if(course != null){
                    TeacherInfoActivity.quickStart(getActivity(),course.getTeacherUserId());
                }
            }
            if(view1.getId() == R.id.btn_handle){
                // The button's tag is expected to hold a CourseStyle: BOOK and QUEUE open the
                // booking dialog, CANCEL_QUEUE opens the cancel dialog, and any other style does
                // nothing.
                CourseStyle style = (CourseStyle) view1.getTag();
                if(style == CourseStyle.BOOK || style == CourseStyle.QUEUE){
                    BookCourseDialog.show(getChildFragmentManager(),course)
                            .setOnDialogListener(new BookCourseDialog.OnBookCourseDialogListener() {
                                @Override
                                public void confirm(DialogFragment dialogFragment) {
                                    dialogFragment.dismiss();
                                    // A return code of 100 takes the booking path and any other
                                    // value the queue path, each with its own progress text and
                                    // analytics event; bookSucceed branches on the same code.
                                    if(course.getReturnCode() == 100){
                                        showProgressDialog("订课中...");
                                        UmentEventManager.addEvent(getActivity(),"140014");
                                    } else {
                                        showProgressDialog("排队提交中..,");
                                        UmentEventManager.addEvent(getActivity(),"140015");
                                    }
                                    mPresenter.book(course);

                                }

                                @Override
                                public void cancel(DialogFragment dialogFragment) {

                                }
                            });
                } else {
                    if(style == CourseStyle.CANCEL_QUEUE){
                        CancelCourseDialog.show(getChildFragmentManager(),course)
                                .setOnDialogListener(new CancelCourseDialog.OnCancelCourseDialogListener() {
                                    @Override
                                    public void confirm(DialogFragment dialogFragment) {
                                        dialogFragment.dismiss();
                                        // The dialog stays until cancelQSucceed or cancelQFailure
                                        // hides it.
                                        showProgressDialog("课程取消排队中...");
                                        mPresenter.cancelQueuq(course);
                                    }

                                    @Override
                                    public void cancel(DialogFragment dialogFragment) {

                                    }
                                });
                    }
                }
            }
        });

        refreshLayout.setOnRefreshListener(() -> {
            mPresenter.refresh(mLevel);
        });
        // With no level from the arguments, the progress state stays until the ViewModel supplies
        // one.
        multiStateHelper.showProgress();
        if(mLevel != null){
            mPresenter.refresh(mLevel);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the presenter's view and cancels its requests, so late callbacks don't touch
        // destroyed views.
        mPresenter.onDestroy();
    }

    @Override
    public  void refreshSucceed(List<BookCourse> list) {
        multiStateHelper.showContent();
        refreshLayout.setRefreshing(false);
        mAdapter2.refresh(list);
        // A full page of 30 or more items leaves load-more enabled; a shorter page, e.g. 12 items,
        // or a null list ends paging.
        if(list != null && list.size() >= 30){
            mAdapter2.getLoadMoreModule().loadMoreComplete();
        } else {
            mAdapter2.getLoadMoreModule().loadMoreEnd();
        }
        // The empty state's retry shows progress and starts again at page one.
        if(mAdapter2.isEmpty()){
            multiStateHelper.showEmpty("没有课程",view -> {
                multiStateHelper.showProgress();
                mPresenter.refresh(mLevel);
            });
        }
        mViewModel.setNumber(mAdapter2.getData().size());
    }

    @Override
    public void refreshFailure(String s) {
        refreshLayout.setRefreshing(false);
        // With nothing on screen the failure shows a retryable error; otherwise the old rows stay
        // and only a toast appears.
        if(mAdapter2.isEmpty()){
            multiStateHelper.showErrorState(s,view -> {
                multiStateHelper.showProgress();
                mPresenter.refresh(mLevel);
            });
        } else {
            showToast(s);
        }

    }

    @Override
    public void loadMoreSucceed(List<BookCourse> list) {
        // The same full-page rule as in refreshSucceed decides whether more pages are requested,
        // and the ViewModel gets the new total.
        mAdapter2.loadMore(list);
        if(list != null && list.size() >= 30){
            mAdapter2.getLoadMoreModule().loadMoreComplete();
        } else {
            mAdapter2.getLoadMoreModule().loadMoreEnd();
        }
        mViewModel.setNumber(mAdapter2.getData().size());
    }

    @Override
    public void loadMoreFailure(String s) {
       // loadMoreFail lets the adapter offer a retry; the presenter did not advance its page, so a
       // retry asks for the same page.
       mAdapter2.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void bookSucceed(BookCourse course) {
        hideProgressDialog();
        String txt = null;
        // With return code 100 the row is marked booked and the list reloads with the spinner
        // shown; otherwise the row is marked queued and nothing reloads.
        if(course.getReturnCode() == 100){
            mAdapter2.updateBook(course);
            txt = "订课成功";
            refreshLayout.setRefreshing(true);
            mPresenter.refresh(mLevel);
        } else {
            mAdapter2.updateQueue(course);
            txt = "排队成功";
        }
        showToast(txt);
    }

    @Override
    public void bookFailure(String s) {
        hideProgressDialog();
       showToast(s);
    }

    @Override
    public void cancelQSucceed(BookCourse course) {
        hideProgressDialog();
        // The adapter updates the row of the course that left the queue.
        mAdapter2.updateCancelQueue(course);
        showToast("取消排队成功!");
    }

    @Override
    public void cancelQFailure(String s) {
        hideProgressDialog();
        showToast(s);
    }

    @Override
    public void setPresenter(OnlineCouseContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
