/*
 * Shows a paged, swipe-to-refresh list of bookable courses for one branch, level, type and
 * optional date, and lets the user book, queue or cancel a queue from each row. newInstance stores
 * the filters in arguments and creates the presenter, which attaches itself through setPresenter;
 * onViewInit rebuilds it from the arguments if it is missing. The first load runs through loadData
 * and later pages through the adapter's load-more hook, while presenter callbacks drive the
 * adapter rows, the load-more footer and the empty, error or progress states. Book and cancel
 * dialogs hand their confirm action to small listener classes that call this fragment's presenter.
 */
package com.veldanix.meten_me.uik.book.courses;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veldanix.meten.BaseLazyFragment;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.book.BookCourse;
import com.veldanix.meten_me.model.entity.book.BookData;
import com.veldanix.meten_me.model.entity.book.Branch;
import com.veldanix.meten_me.model.entity.book.CourseLevel;
import com.veldanix.meten_me.model.entity.book.CourseType;
import com.veldanix.meten_me.uik.adapter.CourseStyle;
import com.veldanix.meten_me.uik.adapter.common.BookIndexAdapter;
import com.veldanix.meten_me.uik.book.OnRefreshChangeListener;
import com.veldanix.meten_me.uik.book.teacher.TeacherInfoActivity;
import com.veldanix.meten_me.uik.dialog.BookCourseDialog;
import com.veldanix.meten_me.uik.dialog.CancelCourseDialog;
import com.veldanix.meten_me.uik.widget.CourseDivider;
import com.veldanix.meten_me.uik.widget.multimode.BookCourseStateHelper;

import java.util.List;

/**
 *
 *  具体课程 V
 */
public class BookCoursesFragment extends BaseLazyFragment  implements
        BookCourseContract.View,OnRefreshChangeListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private MultiStateView multiStateView;
    private BookCourseStateHelper multiStateHelper;

    private BookIndexAdapter mAdapter;
    /**
     * Package-visible so the dialog listener classes can call it; nulled in onDestroyView and
     * recreated in onViewInit when needed.
     */
    BookCourseContract.Presenter mPresenter;

    /**
     * Argument keys under which newInstance stores the filters and onViewInit reads them back.
     */
    public static final String BRNACH = "branch";
    public static final String LEVEL = "level";
    public static final String TYPE = "type";
    public static final String BOOK_DATE = "book_date";
    public static final String IS_ALL = "isAll;";

    public static BookCoursesFragment newInstance(BookData data,
                                                  CourseLevel level,
                                                  CourseType courseType,
                                                  Branch branch) {

        BookCoursesFragment fragment = new BookCoursesFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(BOOK_DATE,data);
        bundle.putParcelable(LEVEL, level);
        bundle.putParcelable(TYPE,courseType);
        bundle.putParcelable(BRNACH, branch);
        fragment.setArguments(bundle);

        // The presenter constructor calls setPresenter on the fragment, so no assignment is needed
        // here.
        new BookCoursePresenter(fragment,data,branch,level,courseType);
        return fragment;
    }


    private Branch mBranch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_book_courses, container, false);
    }



    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {

        // Passes null instead of the saved bundle, so the framework restores no saved view state
        // for this fragment.
        super.onViewStateRestored(null);
    }

    @Override
    public void setInitialSavedState(@Nullable Fragment.SavedState state) {
        super.setInitialSavedState(state);

        // The second call replaces the state set just above with null, so the fragment starts
        // without an initial saved state.
        super.setInitialSavedState(null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        super.onSaveInstanceState(outState);

    }

    @Override
    public void onViewInit(View rootView, Bundle savedInstanceState) {
        super.onViewInit(rootView, savedInstanceState);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        multiStateView = rootView.findViewById(R.id.multiStateView);
        multiStateHelper = new BookCourseStateHelper(multiStateView);

        mBranch = getArguments().getParcelable(BRNACH);
        multiStateHelper.setBranch(mBranch);

        BookData mData = getArguments().getParcelable(BOOK_DATE);

        // A non-empty date selects the default adapter; without one the adapter is built with the
        // true flag.
        if(mData != null && !TextUtils.isEmpty(mData.getDate())){
            mAdapter = new BookIndexAdapter();
        }else {
            mAdapter = new BookIndexAdapter(true);
        }
        // Covers a fragment whose presenter was dropped in onDestroyView or that was created
        // without newInstance; the rebuilt presenter attaches itself through setPresenter.
        if(mPresenter == null){
            CourseLevel courseLevel = getArguments().getParcelable(LEVEL);
            CourseType courseType = getArguments().getParcelable(TYPE);
            new BookCoursePresenter(this,mData,mBranch,courseLevel,courseType);
        }
        mAdapter.setBranch(mBranch);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new CourseDivider());
        recyclerView.setAdapter(mAdapter);

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // load more
            mPresenter.loadMore();
        });
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.refreshColor),
                getResources().getColor(R.color.refreshColor),
                getResources().getColor(R.color.refreshColor));


      // The teacher photo opens that teacher's page, and the action button reads its CourseStyle
      // from the button's tag.
      mAdapter.setOnItemChildClickListener((adapter, childView, position) -> {
          BookCourse course = mAdapter.getItemData(position);

          if (childView.getId() == R.id.iv_photo) {
              if(course != null){
                  TeacherInfoActivity.quickStart(getActivity(),course.getTeacherUserId());

              }

              return;
          }
          if (childView.getId() == R.id.btn_handle) {// 预约
              CourseStyle style = (CourseStyle) childView.getTag();

              // BOOK and QUEUE both open the booking dialog, CANCEL_QUEUE opens the cancel dialog,
              // and any other style does nothing.
              if (style == CourseStyle.BOOK || style == CourseStyle.QUEUE) {

                  BookCourseDialog.show(getChildFragmentManager(),course)
                          .setOnDialogListener(new BookCoursesFragmentBookListener(this, course));
              } else if (style == CourseStyle.CANCEL_QUEUE) {//取消排队
                  CancelCourseDialog.show(getChildFragmentManager(),course)
                          .setOnDialogListener(new BookCoursesFragmentCancelListener(this, course));
              }
          }
      });


        refreshLayout.setOnRefreshListener(() -> {

            mPresenter.refresh();
        });

        setDataLoaded(false);
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Shows the full-screen progress state before the first page request; refreshSucceed or
        // refreshFailure replaces it.
        multiStateHelper.showProgress();
        mPresenter.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops pending requests and drops the presenter together with the view.
        if(mPresenter != null){
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    public void openRefresh() {
        // Lets the owner of this fragment switch swipe-to-refresh on; closeRefresh switches it
        // off.
        refreshLayout.setEnabled(true);
    }

    @Override
    public void closeRefresh() {
        refreshLayout.setEnabled(false);
    }

    @Override
    public void refreshSucceed(List<BookCourse> list) {
        refreshLayout.setRefreshing(false);
        multiStateHelper.showContent();
        mAdapter.refresh(list);
        // A short page means no more data: with PAGE_SIZE 30, a page of 30 rows keeps load-more
        // active while 12 rows ends it; a null list also ends it.
        if (list == null || list.size() < BookCourseContract.PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }


        // An empty first page shows the empty state, whose retry shows progress and refreshes
        // again.
        if(list == null || list.isEmpty()){
            multiStateHelper.showEmpty("没有课程",view -> {
                multiStateHelper.showProgress();
                mPresenter.refresh();
            });
        }else {
            mAdapter.refresh(list);
            if (list.size() < BookCourseContract.PAGE_SIZE) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }

    }

    @Override
    public void refreshFailure(String message) {
        showToast(message);
        refreshLayout.setRefreshing(false);
        // The error state replaces the list only when nothing is shown yet; otherwise the old rows
        // stay and only the toast reports the failure.
        if(mAdapter.isEmpty()){
            multiStateHelper.showErrorState(message, view -> {
                multiStateHelper.showProgress();
                mPresenter.refresh();
            });

            setDataLoaded(false);
        }

    }

    @Override
    public void loadMoreSucceed(List<BookCourse> list) {
        // Appends the page; the same short-page rule as refresh decides whether the footer ends.
        mAdapter.loadMore(list);
        if (list == null || list.size() < BookCourseContract.PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void loadMoreFailure(String message) {
        // Marks the footer as failed; the presenter's page counter was not advanced, so the next
        // load-more retries the same page.
        mAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void bookSucceed(BookCourse course) {
        hideProgressDialog();
        String message;
        // A return code of 100 is handled as a booking, so the row is marked booked and the whole
        // list is refreshed with the spinner shown; any other code is handled as a queue entry and
        // only that row is updated.
        if(course.getReturnCode() == 100){
            mAdapter.updateBook(course);
            refreshLayout.setRefreshing(true);
            mPresenter.refresh();
            message = "订课成功";
        }else {
            mAdapter.updateQueue(course);
            message = "排队成功";
        }

        showToast(message);
    }

    @Override
    public void bookFailure(String message) {
        hideProgressDialog();
        showToast(message);
    }

    @Override
    public void cancelQSucceed(BookCourse course) {
        hideProgressDialog();
        // Updates only that row; no reload follows a cancelled queue.
        mAdapter.updateCancelQueue(course);
        showToast("取消排队成功!");
    }

    @Override
    public void cancelQFailure(String message) {
        hideProgressDialog();
        showToast(message);
    }


    @Override
    public void setPresenter(BookCourseContract.Presenter presenter) {
        // Called from the presenter constructor.
        mPresenter = presenter;
    }
}
