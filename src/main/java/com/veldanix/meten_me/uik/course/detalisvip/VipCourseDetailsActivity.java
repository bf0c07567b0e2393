/*
 * Shows the detail screen of one VIP lesson. It reads level and lesson ids from the launching
 * intent, asks the presenter for the lesson, and fills a collapsing header and a list of study
 * items from the result. Tapping an unlocked item, or the begin button, hands control to a
 * VipCourseDetailsNextStep sequencer, whose listener opens each item by its preview type as a test
 * page, vocabulary, e-book, summary or video screen. Completion events arriving on the EventBus
 * update the adapter and advance the sequencer, and some of them trigger a reload. The presenter,
 * the EventBus subscription and the broadcast receiver are set up at the end of onCreate and
 * released in onDestroy.
 */
package com.veldanix.meten_me.uik.course.detalisvip;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.GlideApp;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten.util.UsualTools;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.vip.StudyItem;
import com.veldanix.meten_me.model.entity.vip.VipLesson;
import com.veldanix.meten_me.model.event.NextEvent;
import com.veldanix.meten_me.model.event.SummaryCompleteEvent;
import com.veldanix.meten_me.model.event.VideoCompleteEvent;
import com.veldanix.meten_me.model.event.VideoExerciseCompleteEvent;
import com.veldanix.meten_me.model.event.VocabularyCompleteEvent;
import com.veldanix.meten_me.model.event.WordResultEvent;
import com.veldanix.meten_me.nettask.dto.InitTestDto;
import com.veldanix.meten_me.receiver.MeTenGetDataReceiver;
import com.veldanix.meten_me.uik.course.elib.ELibActivity;
import com.veldanix.meten_me.uik.course.summary.SummaryActivity;
import com.veldanix.meten_me.uik.course.video.VideoActivity;
import com.veldanix.meten_me.uik.course.vocabulary.VocabularyDialog;
import com.veldanix.meten_me.util.MetenUtil;
import com.veldanix.supplier.umeng.UmentEventManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipCourseDetailsActivity extends BaseActivity implements VipCourseContract.View {
    public static final String LESSON_ID = "lesson_id";
    public static final String LEVEL_ID = "level_id";

    /**
     * Assigned only through setPresenter, so onCreate depends on it being set by the time of its
     * first get call.
     */
    private VipCourseContract.Presenter mPresenter;

    private VipCourseDetailsAdapter mAdapter;
    /**
     * Null until the first successful load, and replaced on each later one. Test, video and
     * summary navigation read it, and whether it is still null decides if the header gets
     * expanded.
     */
    private VipLesson mLesson;
    /**
     * Both ids come from the launching intent and are -1 when the extra is absent. Every reload
     * sends them unchanged.
     */
    private int mLessonId;
    private int mLevelId;
    /**
     * Sequencer over the lesson's study items. It is created on the first successful load and only
     * updated afterwards, so the listener attached to it stays in place across refreshes.
     */
    private VipCourseDetailsNextStep mNextStep;

    private MeTenGetDataReceiver mMeTenGetDataReceiver;

    private Toolbar toolbar;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MultiStateHelper multiStateHelper;

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ImageView ivCover;
    private TextView tvMain;
    private TextView tvSecond;
    private AppBarLayout appBarLayout;
    private Button btnBegin;

    /**
     * Builds an explicit intent that carries both ids under the same keys onCreate reads back.
     */
    public static void quickStart(Context context, int levelId, int lessonId) {
        Intent intent = new Intent();
        intent.setClass(context, VipCourseDetailsActivity.class);
        intent.putExtra(LESSON_ID, lessonId);
        intent.putExtra(LEVEL_ID, levelId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_course_details );

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mLessonId = getIntent().getIntExtra(LESSON_ID, -1);
        mLevelId = getIntent().getIntExtra( LEVEL_ID ,-1 );

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationOnClickListener((clickView) -> {
            VdsAgent.lambdaOnClick(clickView);
            finish();
        });


        collapsingToolbarLayout = findViewById(R.id.collapsingLayout);
        ViewGroup.LayoutParams params = collapsingToolbarLayout.getLayoutParams();
        // Header height follows screen width. On a 1080 px wide screen it becomes (int)(1080 *
        // 0.52) = 561 px.
        float ratio = 0.52f;
        params.height = (int) (DensityUtils.getScreenWidth(this) * ratio);
        collapsingToolbarLayout.setTitle("课程详情");
        ivCover = findViewById(R.id.iv_cover);
        tvMain = findViewById(R.id.tv_main_title);
        tvSecond = findViewById(R.id.tv_second_name);
        appBarLayout = findViewById(R.id.appBarLayout);


        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new VipCourseDetailsAdapter(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(mAdapter.getItemDecoration(this));
        // The adapter supplies both the divider decoration and a view cache extension, so the
        // list's spacing and view reuse are set there.
        recyclerView.setViewCacheExtension(mAdapter.getCacheStrategy());

        // Taps on locked items are ignored. For an unlocked item the sequencer is first told where
        // the run starts, then the item is opened. The switch matches the one in mOnNextListener,
        // and any preview type not listed does nothing.
        mAdapter.setOnItemClickListener((item) -> {
            if (item.isUnlock()) {
                if (mNextStep != null) {
                    mNextStep.begin(item);
                }

                switch (item.getPreviewType()) {
                    case 201:
                    case 202:
                    case 203: {
                        // The dialog stays up until initTestSucceed or initTestFailure hides it.
                        showProgressDialog("获取数据中....");
                        mPresenter.initTest(mLesson, item);
                        break;
                    }
                    case 101: {
                        navigationToVocabulary(item);
                        break;
                    }
                    case 999: {
                        //电子书
                        navigationToELibray(item);
                        break;
                    }
                    case 108: {
                        //课堂总结
                        navigationToSummary(item);
                        break;
                    }
                    case 107: {
                        navigationToVideo(item);
                        break;
                    }
                    case 102:
                    case 104:
                    case 105: {
                        navigationToVideo(item);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshing(false);
        refreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.refreshColor),
                getResources().getColor(R.color.refreshColor),
                getResources().getColor(R.color.refreshColor),
                getResources().getColor(R.color.refreshColor)
        );
        // Moves the refresh spinner down by the status bar height at both its start and its end
        // position, so it is not drawn under the status bar.
        int offset = DensityUtils.getStatusHeight(this);
        refreshLayout.setProgressViewOffset(false,
                offset, offset + refreshLayout.getProgressViewEndOffset());
        // A pull reloads with the same ids. Either a non-null result or a failure then clears the
        // spinner.
        refreshLayout.setOnRefreshListener(() -> {
            mPresenter.get(mLessonId, mLevelId);
        });

        // An offset of 0 means the header is fully expanded. Only then is pull-to-refresh enabled
        // and the status bar made transparent over the cover image. Once the header has collapsed
        // by at least 200 dp the status bar takes vip_color. Between those two points the status
        // bar is left as it was. The window changes run only on API 23 and later.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0) {
                //展开
                refreshLayout.setEnabled(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
            } else {
                refreshLayout.setEnabled(false);
                if (Math.abs(verticalOffset) >= DensityUtils.dip2px(getBaseContext(), 200)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        getWindow().setStatusBarColor(getColor(R.color.vip_color));
                    }
                }
            }
        });

        MultiStateView multiStateView = findViewById(R.id.multiStateView);
        multiStateHelper = new MultiStateHelper(multiStateView);
        // Starts collapsed, and the first load that returns items expands it.
        appBarLayout.setExpanded(false);

        btnBegin = findViewById(R.id.vip_bt_start_learning);
        // Stays hidden until a load returns at least one item.
        btnBegin.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(btnBegin, View.GONE);
        btnBegin.setOnClickListener((clickView) -> {
            VdsAgent.lambdaOnClick(clickView);
            // Does nothing before the first successful load, because the sequencer does not exist
            // until then.
            if (mNextStep != null) {
                mNextStep.begin();
            }
        });

        // The new object is not kept here. mPresenter is filled only by setPresenter, and the get
        // call on the next line needs that to have happened.
        new VipCoursePresenter(this);
        mPresenter.get(mLessonId, mLevelId);
        // The progress state holds until the load reports success or failure.
        multiStateHelper.showProgress();

        // Both registrations come last, so broadcasts and events arrive only after the views,
        // adapter and presenter exist.
        registerReceiver();
        EventBus.getDefault().register(this);
    }

    public void registerReceiver() {
        mMeTenGetDataReceiver = new MeTenGetDataReceiver();
        IntentFilter intentFilter = new IntentFilter("com.selderia.ecwordsdk");
        // A priority of 1000 places this receiver early among receivers of an ordered broadcast
        // for this action.
        intentFilter.setPriority(1000);
        registerReceiver(mMeTenGetDataReceiver, intentFilter);
    }

    private void unRegisterReceiver() {
        // Only unregisters when registerReceiver has run and created the receiver.
        if (mMeTenGetDataReceiver != null) {
            unregisterReceiver(mMeTenGetDataReceiver);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wordLearnResultEvent(WordResultEvent event) {
        // Shows the vocabulary dialog for the loaded lesson with the value carried by the event.
        VocabularyDialog.showDialog(mLesson, event.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vocabularyCompleteEvent(VocabularyCompleteEvent event) {
        // The adapter shows the vocabulary result first. After that, every item in the sequencer
        // is unlocked.
        mAdapter.updateVocabulary(event.value);
        if (mNextStep != null) {
            mNextStep.unLockAll();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoCompleteEvent(VideoExerciseCompleteEvent event) {
        // An exercise result and its video id go to the adapter's video row.
        mAdapter.updateVideo(event.value, event.videoId);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoPlayComplete(VideoCompleteEvent event) {
        // Finished playback uses the same adapter update with null in place of an exercise result.
        mAdapter.updateVideo(null, event.videoId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void summaryCompleteEvent(SummaryCompleteEvent event) {
        mAdapter.updateSummary();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nexEvent(NextEvent event) {
        // The sequencer advances on every NextEvent. A what of 3 also reloads the lesson with the
        // spinner shown.
        if (mNextStep != null) {
            mNextStep.doNext();
        }
        if (event.what == 3) {
            refreshLayout.setRefreshing(true);
            mPresenter.get(mLessonId, mLevelId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter first, then stops event and broadcast delivery to this activity.
        mPresenter.onDestroy();
        EventBus.getDefault().unregister(this);
        unRegisterReceiver();
    }

    /**
     * Receives steps from the sequencer. next opens one item with the same preview-type dispatch
     * as a list tap. finish shows a toast and reloads the lesson so the list reflects the
     * completed run.
     */
    private VipCourseDetailsNextStep.OnNextListener mOnNextListener = new VipCourseDetailsNextStep.OnNextListener() {
        @Override
        public void next(StudyItem item) {
            switch (item.getPreviewType()) {
                case 201:
                case 202:
                case 203: {
                    showProgressDialog("获取数据中....");
                    mPresenter.initTest(mLesson, item);
                    break;
                }
                case 101: {
                    navigationToVocabulary(item);
                    break;
                }
                case 999: {
                    //电子书
                    navigationToELibray(item);
                    break;
                }
                case 108: {
                    //课堂总结
                    navigationToSummary(item);
                    break;
                }
                case 107: {
                    navigationToVideo(item);
                    break;
                }
                case 102:
                case 104:
                case 105: {
                    navigationToVideo(item);
                    break;
                }
                default: {
                    break;
                }
            }
        }

        @Override
        public void finish() {
            showToast("全部完成");
            refreshLayout.setRefreshing(true);
            mPresenter.get(mLessonId, mLevelId);
        }
    };

    /**
     * 视频
     */
    private void navigationToVideo(StudyItem studyObject) {
        // An item with an empty or null material url gets a toast instead of opening the player.
        if (TextUtils.isEmpty(studyObject.getMaterialUrl())) {
            showToast("暂未开放，敬请期待");
        } else {
            VideoActivity.quickStart(this, mLesson, studyObject);
        }
    }

    private void navigationToVocabulary(StudyItem studyObject) {
        MetenUtil.jumpToVocabulary(this, mLevelId, mLevelId, mLessonId);

    }

    private void navigationToSummary(StudyItem item) {
        // The summary screen gets ids, the batch number and both names through a Bundle. The
        // getters read mLesson, which is set once a load has succeeded.
        Bundle bundle = new Bundle();
        bundle.putInt("productLevelId", mLevelId);
        bundle.putInt("lessonId", mLessonId);
        bundle.putString("batchNo", mLesson.getPreviewBatchNo());
        bundle.putString("lessonName", mLesson.getLessonName());
        bundle.putString("levelName", mLesson.getLevelName());
        UsualTools.jumpActivity(this, SummaryActivity.class, bundle);

        // Records an analytics event by code after the jump.
        UmentEventManager.addEvent(this, "107000");
    }

    private void navigationToELibray(StudyItem item) {
        ELibActivity.quickStart(this, mLessonId);
        UmentEventManager.addEvent(this, "109001");
    }


    @Override
    public void getDetailsSucceed(VipLesson lesson) {
        // A null lesson shows the empty state and leaves mLesson and the sequencer as they were.
        if (lesson == null) {
            showEmpty();
            return;
        }
        refreshLayout.setRefreshing(false);
        collapsingToolbarLayout.setTitle(getString(R.string.course_name, lesson.getLevelName(), lesson.getLessonName()));
        // The same drawable serves as placeholder while loading, as fallback for a null url, and
        // on load error.
        GlideApp.with(ivCover)
                .load(lesson.getImgUrl())
                .fitCenter()
                .placeholder(R.drawable.picture_place_holder)
                .fallback(R.drawable.picture_place_holder)
                .error(R.drawable.picture_place_holder)
                .into(ivCover);
        // Each subtitle view is hidden when its text is empty or null and shown otherwise, because
        // a refresh can switch it either way.
        if (TextUtils.isEmpty(lesson.getMainTitle1())) {
            tvMain.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvMain, View.GONE);
        } else {
            tvMain.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvMain, View.VISIBLE);
            tvMain.setText(lesson.getMainTitle1());
        }
        if (TextUtils.isEmpty(lesson.getMainTitle2())) {
            tvSecond.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvSecond, View.GONE);
        } else {
            tvSecond.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvSecond, View.VISIBLE);
            tvSecond.setText(lesson.getMainTitle2());
        }
        mAdapter.setData(lesson);

        // Emptiness is judged by the adapter's count after setData, so a lesson that yields no
        // rows counts as empty.
        if (mAdapter.getItemCount() == 0) {
            showEmpty();
        } else {
            multiStateHelper.showContent();
            // mLesson is still null only on the first successful load. So the header expands once
            // without animation, and later refreshes keep the user's scroll position.
            if (mLesson == null) {
                appBarLayout.setExpanded(true, false);
            }
            btnBegin.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(btnBegin, View.VISIBLE);
        }
        // Stored only after the check above, which needs the previous value.
        this.mLesson = lesson;
        if (mNextStep == null) {
            // Built from the first loaded item list. Later loads pass their items to update
            // instead.
            mNextStep = new VipCourseDetailsNextStep(lesson.getStudyItem());
            mNextStep.setOnNextListener(mOnNextListener);
        } else {
            mNextStep.update(lesson.getStudyItem());
        }
    }

    private void showEmpty() {
        // Retry shows progress again and repeats the same request.
        multiStateHelper.showEmpty("该课程还没有上传内容；如需学习，请联系你的老师", (view) -> {
            VdsAgent.lambdaOnClick(view);
            multiStateHelper.showProgress();
            mPresenter.get(mLessonId, mLevelId);
        });
    }

    @Override
    public void getDetailsFailure(String msg) {
        refreshLayout.setRefreshing(false);
        // The error view's retry works like the empty view's: it shows progress and reloads with
        // the same ids.
        multiStateHelper.showErrorState(msg, (view) -> {
            VdsAgent.lambdaOnClick(view);
            multiStateHelper.showProgress();
            mPresenter.get(mLessonId, mLevelId);
        });
    }

    @Override
    public void initTestSucceed(InitTestDto dto) {
        hideProgressDialog();
        // Opens the test page from the returned url and title, passing the sequencer's hasNext
        // result as one of the flags.
        MetenUtil.jumpToWeb(this, dto.getTestUrl(), dto.getTitle(), false, mNextStep.hasNext(), false, -1);
        UmentEventManager.addEvent(this, "102000");
    }

    @Override
    public void initTestFailure(String msg) {
        // Hides the dialog opened before initTest and shows the presenter's message.
        hideProgressDialog();
        showToast(msg);
    }

    @Override
    public void setPresenter(VipCourseContract.Presenter presenter) {
        // The only place mPresenter is set. Every later reload, test request and onDestroy call
        // goes through it.
        this.mPresenter = presenter;
    }
}
