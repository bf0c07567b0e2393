/*
 * Lets the user pick or unpick the course bags of one level, which is passed in as a parcelable
 * extra. load fetches every bag of the level into OEBagAdapter; a tap books an unpicked bag or
 * cancels a picked one, and on success only the adapter's row is updated, with no reload. Every
 * successful change sets mChanged. onDestroy stops the three network tasks and posts a
 * BagMangerEvent with that flag, so the screen that lists bags can decide whether to refresh.
 */
package com.veldanix.meten_me.uik.book.bags;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.CourseBags;
import com.veldanix.meten_me.model.entity.book.CourseBag;
import com.veldanix.meten_me.model.entity.book.CourseLevel;
import com.veldanix.meten_me.model.event.BagMangerEvent;
import com.veldanix.meten_me.nettask.task.BookBagTask;
import com.veldanix.meten_me.nettask.task.CancelBookBagTask;
import com.veldanix.meten_me.nettask.task.GetCourseBagTask;
import com.veldanix.meten_me.nettask.taskimp.BookBagTaskImp;
import com.veldanix.meten_me.nettask.taskimp.CancelBookBagTaskImp;
import com.veldanix.meten_me.nettask.taskimp.GetCourseBagTaskImp;
import com.veldanix.meten_me.uik.adapter.OEBagAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 课时包管理: picks or unpicks the course bags of a level. On leaving, a BagMangerEvent tells the
 * bag list whether anything changed.
 */
public class CourseBagsMangerActivity extends BaseActivity {
    /**
     * Intent extra key for the CourseLevel; quickStart writes it and onCreate reads it.
     */
    private static final String LEVEL = "level";
    /** Flag asking for every bag of the level, picked or not. */
    private static final String ALL_BAGS = "0";

    /**
     * Read once in onCreate. Its product and contract level ids go with every book and cancel
     * request, and the whole level goes with the list request.
     */
    private CourseLevel mLevel;
    private OEBagAdapter mAdapter;
    private MultiStateHelper multiStateHelper;
    /**
     * All three tasks live as long as the activity and are cancelled together in onDestroy.
     */
    private final GetCourseBagTask mGetTask = new GetCourseBagTaskImp();
    private final BookBagTask mBookTask = new BookBagTaskImp();
    private final CancelBookBagTask mCancelTask = new CancelBookBagTaskImp();
    /**
     * Becomes true after the first successful book or cancel and is never reset, so a book
     * followed by a cancel still reports true.
     */
    private boolean mChanged;

    public static void quickStart(Context context, CourseLevel level) {
        Intent intent = new Intent(context, CourseBagsMangerActivity.class);
        intent.putExtra(LEVEL, level);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_bags_manger);
        mLevel = getIntent().getParcelableExtra(LEVEL);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.book_bag_manger_title);
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });
        multiStateHelper = new MultiStateHelper((MultiStateView) findViewById(R.id.multiStateView));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OEBagAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // A bag that is not selected is booked. A selected bag is cancelled only when
        // getAlreadyCount() is 0 or below; a selected bag with a count of, say, 2 ignores the tap.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CourseBag bag = mAdapter.getItem(position);
            if (!bag.isIsSelected()) {
                book(bag);
            } else if (bag.getAlreadyCount() <= 0) {
                cancel(bag);
            }
        });

        load();
    }

    /**
     * Shows progress, then asks for all bags of the level. A null result, null topic data or an
     * empty list gives the empty state. A failure gives an error state whose retry calls load
     * again.
     */
    private void load() {
        multiStateHelper.showProgress();
        mGetTask.get(mLevel, ALL_BAGS, new OnResultListener<CourseBags, NetworkError>() {
            @Override
            public void onSuccess(CourseBags bags) {
                if (bags == null || bags.getTopicData() == null || bags.getTopicData().isEmpty()) {
                    multiStateHelper.showEmpty("没有课时包");
                    return;
                }
                multiStateHelper.showContent();
                mAdapter.setNewData(bags.getTopicData());
            }

            @Override
            public void onFailure(NetworkError error) {
                multiStateHelper.showErrorState(error.getMessage(), v -> load());
            }
        });
    }

    /**
     * Blocks with a progress dialog until the request ends. On success the adapter marks the bag
     * by its course type id; on failure the list is left as it was and the error message is
     * toasted.
     */
    private void book(CourseBag bag) {
        showProgressDialog("选订中...");
        mBookTask.book(mLevel.getProductLevelId(), mLevel.getContractLevelId(), bag.getProductLevelCourseTypeId(),
                new OnResultListener<Boolean, NetworkError>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        hideProgressDialog();
                        mChanged = true;
                        mAdapter.book(bag.getProductLevelCourseTypeId());
                    }

                    @Override
                    public void onFailure(NetworkError error) {
                        hideProgressDialog();
                        showToast(error.getMessage());
                    }
                });
    }

    /**
     * Mirrors book with the cancel task: the same ids, the same dialog handling, and
     * adapter.cancelBook on success.
     */
    private void cancel(CourseBag bag) {
        showProgressDialog("退选中...");
        mCancelTask.cancel(mLevel.getProductLevelId(), mLevel.getContractLevelId(), bag.getProductLevelCourseTypeId(),
                new OnResultListener<Boolean, NetworkError>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        hideProgressDialog();
                        mChanged = true;
                        mAdapter.cancelBook(bag.getProductLevelCourseTypeId());
                    }

                    @Override
                    public void onFailure(NetworkError error) {
                        hideProgressDialog();
                        showToast(error.getMessage());
                    }
                });
    }

    /**
     * The event is posted on every exit, carrying false when nothing changed, so subscribers must
     * check the flag rather than treat the event itself as a change.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGetTask.cancel();
        mBookTask.cancel();
        mCancelTask.cancel();
        EventBus.getDefault().post(new BagMangerEvent(mChanged));
    }
}
