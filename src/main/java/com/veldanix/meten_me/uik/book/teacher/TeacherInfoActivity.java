/*
 * Shows one teacher's profile as a list header above the course groups that can be booked with
 * them. A TeacherPresenter is built with the teacher id from the intent. mPresenter is assigned
 * only through setPresenter, so that constructor must hand the presenter back before get() runs
 * later in onCreate. Button taps open a book or cancel-queue dialog, and confirming calls the
 * presenter. The view callbacks then update rows in place and set the load-more state from each
 * page's size.
 */
package com.veldanix.meten_me.uik.book.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten.util.MetenImageLoader;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.ClassifyACourse;
import com.veldanix.meten_me.model.entity.Teacher;
import com.veldanix.meten_me.model.entity.book.BookCourse;
import com.veldanix.meten_me.uik.adapter.CourseStyle;
import com.veldanix.meten_me.uik.adapter.multi.TeacherCourseAdapter;
import com.veldanix.meten_me.uik.dialog.BookCourseDialog;
import com.veldanix.meten_me.uik.dialog.CancelCourseDialog;

import java.util.List;

/**
 * 老师信息: the teacher's profile over the courses that can be booked with them.
 */
public class TeacherInfoActivity extends BaseActivity implements TeacherContract.View {
    /**
     * Intent extra key for the teacher's user id.
     */
    private static final String TEACHER_ID = "teacherUserId";
    /** Page size the presenter asks for. */
    private static final int PAGE_SIZE = 30;

    private TeacherContract.Presenter mPresenter;
    private MultiStateHelper multiStateHelper;
    private TeacherCourseAdapter mAdapter;
    /**
     * The header view holds the photo, name and profile, which are filled in getSucceed.
     */
    private View mHeadView;

    public static void quickStart(Context context, int teacherUserId) {
        Intent intent = new Intent(context, TeacherInfoActivity.class);
        intent.putExtra(TEACHER_ID, teacherUserId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_info);
        // Defaults to -1 when the extra is missing.
        new TeacherPresenter(this, getIntent().getIntExtra(TEACHER_ID, -1));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.teacher_info_title);
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });
        multiStateHelper = new MultiStateHelper((MultiStateView) findViewById(R.id.multiStateView));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TeacherCourseAdapter();
        mHeadView = LayoutInflater.from(this).inflate(R.layout.headview_teacher_info, recyclerView, false);
        mAdapter.addHeaderView(mHeadView);
        recyclerView.setAdapter(mAdapter);
        // Paging is driven by the adapter's load-more module; results come back through loadMore
        // or getFailure.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> mPresenter.loadMore());
        // Only taps on btn_handle count. The button's tag must hold the CourseStyle of the row:
        // BOOK and QUEUE both open the book dialog, CANCEL_QUEUE opens the cancel dialog, and any
        // other style does nothing.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() != R.id.btn_handle) {
                return;
            }
            BookCourse course = mAdapter.getItemData(position);
            CourseStyle style = (CourseStyle) view.getTag();
            if (style == CourseStyle.BOOK || style == CourseStyle.QUEUE) {
                BookCourseDialog.show(getSupportFragmentManager(), course)
                        .setOnDialogListener(new BookCourseDialog.OnBookCourseDialogListener() {
                            @Override
                            public void confirm(DialogFragment dialogFragment) {
                                dialogFragment.dismiss();
                                // A return code of 100 takes the booking wording, any other code
                                // the queue wording; bookSucceed makes the same check to choose
                                // between updateBook and updateQueue.
                                showProgressDialog(course.getReturnCode() == 100 ? "订课中..." : "排队提交中...");
                                mPresenter.book(course);
                            }

                            @Override
                            public void cancel(DialogFragment dialogFragment) {
                            }
                        });
            } else if (style == CourseStyle.CANCEL_QUEUE) {
                CancelCourseDialog.show(getSupportFragmentManager(), course)
                        .setOnDialogListener(new CancelCourseDialog.OnCancelCourseDialogListener() {
                            @Override
                            public void confirm(DialogFragment dialogFragment) {
                                dialogFragment.dismiss();
                                showProgressDialog("课程取消排队中...");
                                mPresenter.cancelQueuq(course);
                            }

                            @Override
                            public void cancel(DialogFragment dialogFragment) {
                            }
                        });
            }
        });

        // The progress state is shown before the first request, because getSucceed and getFailure
        // replace it.
        multiStateHelper.showProgress();
        mPresenter.get();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    /**
     * With no Chinese name, only the English name is shown; otherwise both are formatted through
     * teacher_name. refresh replaces the rows, then the first page's size decides whether
     * load-more stays open.
     */
    @Override
    public void getSucceed(Teacher teacher, List<ClassifyACourse> list) {
        multiStateHelper.showContent();
        MetenImageLoader.display((ImageView) mHeadView.findViewById(R.id.iv_life_photo), teacher.getLifePhoto());
        TextView tvName = mHeadView.findViewById(R.id.tv_teacher_name);
        if (TextUtils.isEmpty(teacher.getTeacherCName())) {
            tvName.setText(teacher.getTeacherEName());
        } else {
            tvName.setText(getString(R.string.teacher_name, teacher.getTeacherEName(), teacher.getTeacherCName()));
        }
        ((TextView) mHeadView.findViewById(R.id.tv_profile)).setText(teacher.getUserProfile());
        mAdapter.refresh(list);
        updateLoadMore(list);
    }

    /**
     * An empty adapter is read as a failed first load, giving a full-screen error whose retry
     * shows progress and calls get again. Otherwise the failure is treated as a failed page: the
     * load-more module is marked failed and the message is toasted.
     */
    @Override
    public void getFailure(String message) {
        if (mAdapter.isEmpty()) {
            multiStateHelper.showErrorState(message, v -> {
                multiStateHelper.showProgress();
                mPresenter.get();
            });
        } else {
            mAdapter.getLoadMoreModule().loadMoreFail();
            showToast(message);
        }
    }

    @Override
    public void loadMore(List<ClassifyACourse> list) {
        mAdapter.loadMore(list);
        updateLoadMore(list);
    }

    /**
     * The count comes from ClassifyACourse.size(list), not from list.size(), and is compared with
     * PAGE_SIZE.
     */
    private void updateLoadMore(List<ClassifyACourse> list) {
        if (ClassifyACourse.size(list) >= PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Uses the course's return code to choose the row update and toast text; 100 means booked, any
     * other code means queued.
     */
    @Override
    public void bookSucceed(BookCourse course, String result) {
        hideProgressDialog();
        if (course.getReturnCode() == 100) {
            mAdapter.updateBook(course);
            showToast("订课成功");
        } else {
            mAdapter.updateQueue(course);
            showToast("排队成功");
        }
    }

    @Override
    public void bookFailure(String message) {
        hideProgressDialog();
        showToast(message);
    }

    /**
     * Only the row for that course is updated; the list is not reloaded.
     */
    @Override
    public void cancelQSucceed(BookCourse course) {
        hideProgressDialog();
        mAdapter.updateCancelQueue(course);
        showToast("取消排队成功!");
    }

    @Override
    public void cancelQFailure(String message) {
        hideProgressDialog();
        showToast(message);
    }

    @Override
    public void setPresenter(TeacherContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
