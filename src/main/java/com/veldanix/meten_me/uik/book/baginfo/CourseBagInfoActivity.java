/*
 * Shows one course bag as a header of bag details above a paged list of its courses, with
 * pull-to-refresh, load-more, booking, queuing and queue cancellation. onCreate reads the ids from
 * the intent, creates the presenter (which registers itself through setPresenter), wires up the
 * list, and starts the first refresh. User actions go to the presenter. Its callbacks then update
 * the header helper, the adapter, the multi-state view and the progress dialog.
 */
package com.veldanix.meten_me.uik.book.baginfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.book.BookCourse;
import com.veldanix.meten_me.model.entity.book.CourseBag;
import com.veldanix.meten_me.uik.adapter.CourseStyle;
import com.veldanix.meten_me.uik.adapter.common.BagCourseAdapter;
import com.veldanix.meten_me.uik.book.teacher.TeacherInfoActivity;
import com.veldanix.meten_me.uik.dialog.BookCourseDialog;
import com.veldanix.meten_me.uik.dialog.CancelCourseDialog;
import com.veldanix.meten_me.uik.widget.BookBagsDivider3;
import com.veldanix.supplier.umeng.UmentEventManager;

import java.util.List;

public class CourseBagInfoActivity extends BaseActivity implements CourseBagContract.View {

    private Toolbar toolbar;
    private RecyclerView recyclerView;

    private MultiStateView multiStateView;

    private TextView tvTitle;

    private SwipeRefreshLayout refreshLayout;

    private CourseBagInfoHelper mHelper;

    /**
     * Assigned by setPresenter while CourseBagPresenter's constructor runs, so it is set before
     * onCreate reaches its first refresh call.
     */
    CourseBagContract.Presenter mPresenter;

    private MultiStateHelper multiStateHelper;

    private BagCourseAdapter mAdapter;

    /**
     * Intent extra keys. quickStart writes them and onCreate reads them back, so both sides must
     * use these same constants.
     */
    public static final String TOPCI_ID="TOPCIID";
    public static final String PLID="productLevelId";
    public static final String CLID="contractLevelId";

    public static final String PLCTID="productLevelCourseTypeId";


    /**
     * Starts this screen with the four ids as int extras; the caller needs no knowledge of the
     * keys.
     */
    public static void quickStart(Context context,int topicId,int PLId,int CLId,int PLCTId){
        Intent intent=new Intent();
        intent.putExtra(TOPCI_ID,topicId);
        intent.putExtra(PLID,PLId);
        intent.putExtra(CLID,CLId);
        intent.putExtra(PLCTID,PLCTId);
        intent.setClass(context,CourseBagInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_bag_info);
        // A missing extra arrives as -1 and is passed to the presenter unchanged.
        int topicId=getIntent().getIntExtra(TOPCI_ID,-1);
        int PLID=getIntent().getIntExtra(this.PLID,-1);
        int CLID=getIntent().getIntExtra(this.CLID,-1);
        int PLCTIP=getIntent().getIntExtra(this.PLCTID,-1);
        // The constructor stores the new presenter through setPresenter, so the object needs no
        // local reference here.
        new CourseBagPresenter(this,PLID,CLID,PLCTIP,topicId);

        toolbar=findViewById(R.id.toolbar);
        recyclerView=findViewById(R.id.recyclerView);
        multiStateView=findViewById(R.id.multiStateView);
        multiStateHelper=new MultiStateHelper(multiStateView);
        tvTitle=findViewById(R.id.tv_title);
        refreshLayout=findViewById(R.id.refreshLayout);

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            finish();
        });
        getSupportActionBar().setTitle("");
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.refreshColor),getResources().getColor(R.color.refreshColor),getResources().getColor(R.color.refreshColor));
        // A pull gesture reloads both the bag and page one; refreshSucceed then stops the spinner.
        refreshLayout.setOnRefreshListener(() -> mPresenter.refresh());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new BagCourseAdapter();
        recyclerView.addItemDecoration(new BookBagsDivider3(this));
        recyclerView.setAdapter(mAdapter);
        // Fires when the list scrolls to its end while more pages are allowed. The refresh and
        // load-more callbacks end each load with loadMoreComplete, loadMoreEnd or loadMoreFail.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> mPresenter.loadMore());
        // Clicks inside a row are routed by the id of the child view. The photo opens the
        // teacher's page. The action button reads the CourseStyle stored in its tag to choose
        // between the booking dialog and the cancel-queue dialog.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            BookCourse bookCourse=mAdapter.getBookCourseItem(position);
            if (view.getId()==R.id.iv_photo){
                if (bookCourse!=null){
                    TeacherInfoActivity.quickStart(this,bookCourse.getTeacherUserId());
                }
            }else if (view.getId()==R.id.btn_handle){
                CourseStyle style= (CourseStyle) view.getTag();
                if (style==CourseStyle.BOOK||style==CourseStyle.QUEUE){

                    BookCourseDialog.show(getSupportFragmentManager(),bookCourse)
                            .setOnDialogListener(new BookCourseDialog.OnBookCourseDialogListener() {
                                @Override
                                public void confirm(DialogFragment dialogFragment) {
                                    dialogFragment.dismiss();
                                    // A return code of 100 follows the booking path: its own
                                    // progress text and event id. Any other code follows the queue
                                    // path. bookSucceed makes the same split.
                                    if (bookCourse.getReturnCode()==100){
                                        showProgressDialog("订课中...");
                                        UmentEventManager.addEvent(CourseBagInfoActivity.this,"140014");
                                    }else {
                                        showProgressDialog("排队提交中..,");
                                        UmentEventManager.addEvent(CourseBagInfoActivity.this,"140015");
                                    }
                                    // The same presenter call handles both booking and queuing.
                                    // The presenter copies the return code into the request.
                                    mPresenter.book(bookCourse);
                                }

                                @Override
                                public void cancel(DialogFragment dialogFragment) {

                                }
                            });
                }else if (style==CourseStyle.CANCEL_QUEUE){
                    // Cancelling a queue asks for confirmation first; a dialog cancel sends no
                    // request.
                    CancelCourseDialog.show(getSupportFragmentManager(),bookCourse)
                            .setOnDialogListener(new CancelCourseDialog.OnCancelCourseDialogListener() {
                                @Override
                                public void confirm(DialogFragment dialogFragment) {
                                    dialogFragment.dismiss();
                                    showProgressDialog("课程取消排队中...");
                                    mPresenter.cancelQueuq(bookCourse);
                                }

                                @Override
                                public void cancel(DialogFragment dialogFragment) {

                                }
                            });
                }
            }

        });
        mHelper=new CourseBagInfoHelper(this);
        // The helper's view is added as an adapter header, so it scrolls with the course rows.
        mAdapter.addHeaderView(mHelper.getView());
        // Shows the loading state until the first refresh succeeds or fails.
        multiStateHelper.showProgress();
        mPresenter.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter drop its view reference and cancel pending requests, so late results
        // do not reach a destroyed activity.
        mPresenter.onDestroy();
    }

    @Override
    public void refreshSucceed(CourseBag bag, List<BookCourse> courses) {
        // Stops the pull spinner, whether the refresh started from a pull or from bookSucceed.
        refreshLayout.setRefreshing(false);
        multiStateHelper.showContent();
        tvTitle.setText(bag.getTopicName());
        mHelper.setData(bag);
        mAdapter.refresh(courses);
        // A full page (e.g. 30 of 30) keeps load-more enabled. A shorter page (e.g. 12) or null
        // ends paging, and only that branch shows or hides the header's empty hint.
        if (courses!=null&&courses.size()>=CourseBagContract.PAGE_SIZE){
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }else {
            mAdapter.getLoadMoreModule().loadMoreEnd();
            if (mAdapter.isEmpty()){
                mHelper.showEmpty();
            }else {
                mHelper.hideEmpty();
            }
        }
    }

    @Override
    public void refreshFailure(String error) {
        // The error state's retry goes back to the loading state and repeats the full refresh.
        multiStateHelper.showErrorState(error, view -> {
            VdsAgent.lambdaOnClick(view);
            multiStateHelper.showProgress();
            mPresenter.refresh();
        });
    }

    @Override
    public void loadMoreSucceed(List<BookCourse> courses) {
        // Appends the page. The PAGE_SIZE check then decides, as in refreshSucceed, whether
        // another page may load.
        mAdapter.loadMore(courses);
        if (courses!=null&&courses.size()>=CourseBagContract.PAGE_SIZE){
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }else {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void loadMoreFailure(String error) {
        // Marks the load as failed. The presenter's index does not advance, so the next attempt
        // asks for the same page.
        mAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void bookSucceed(BookCourse bookCourse, String message) {
        showToast(message);
        hideProgressDialog();
        // On a direct booking (code 100), the header bar moves up by one, the row is updated, and
        // a visible refresh reloads the bag and page one. A queued request only updates its row.
        if (bookCourse.getReturnCode()==100){
            mHelper.bookSucceed();
            mAdapter.updateBook(bookCourse);
            refreshLayout.setRefreshing(true);
            mPresenter.refresh();
        }else {
            mAdapter.updateQueue(bookCourse);
        }
    }

    @Override
    public void bookFailure(String error) {
        hideProgressDialog();
        showToast(error);
    }

    @Override
    public void cancelQSucceed(BookCourse bookCourse) {
        hideProgressDialog();
        // Updates just the affected row; nothing is reloaded.
        mAdapter.updateCancelQueue(bookCourse);
        showToast("取消排队成功!");
    }

    @Override
    public void cancelQFailure(String error) {
        hideProgressDialog();
        showToast(error);
    }

    @Override
    public void setPresenter(CourseBagContract.Presenter presenter) {
        this.mPresenter=presenter;
    }
}
