/*
 * Shows one lesson's detail screen. It reads the level and lesson ids from a deep-link Uri or from
 * intent extras, asks the presenter to load the Lesson, and renders it in a RecyclerView under a
 * collapsing cover header. Row taps and the CourseDetailsNexStep chain send the user to
 * vocabulary, video, preview or review tests (prepared through the presenter's initTest, then
 * shown in PagerWebActivity) or the summary. EventBus results from those screens update the
 * adapter's rows and move the chain forward. mLesson is set by the first successful load, and
 * every navigation method reads it, so they all assume a lesson has loaded.
 */
package com.veldanix.meten_me.uik.course.details;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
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
import com.veldanix.meten.util.NumberUtils;
import com.veldanix.meten.util.UsualTools;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.course.Lesson;
import com.veldanix.meten_me.model.entity.course.Preview;
import com.veldanix.meten_me.model.entity.course.Review;
import com.veldanix.meten_me.model.entity.ec.MainWordSet;
import com.veldanix.meten_me.model.event.NextEvent;
import com.veldanix.meten_me.model.event.PreviewPagerResultEvent;
import com.veldanix.meten_me.model.event.ReviewPagerResultEvent;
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
import com.veldanix.meten_me.uik.dialog.VocabularyPickDialog;
import com.veldanix.meten_me.uik.p.web.pager.PagerWebActivity;
import com.veldanix.meten_me.util.MetenUtil;
import com.veldanix.supplier.umeng.UmentEventManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDetailsActivity extends BaseActivity implements CourseDetailsContract.View {
    /**
     * Intent extra keys. quickStart and quickStartReview fill them, and onCreate reads them when
     * the intent carries no data Uri.
     */
    public static final String LEVEL_ID = "level_id";
    public static final String LESSON_ID = "lesson_id";
    /**
     * Both ids default to -1 when the extra or query parameter is missing or cannot be parsed.
     * They are reused unchanged for every reload.
     */
    private int mLevelId;
    private int mLessonId;
    private CourseDetailsContract.Presenter mPresenter;
    private Lesson mLesson;
    //下一步跳转
    private CourseDetailsNexStep mNexStep;
    /**
     * When true, the first successful load keeps the header collapsed and scrolls to the last row.
     * It is then cleared so later refreshes do not jump.
     */
    private boolean scrollBottom = false;
    public static final String SCROLL_BOTTOM = "scroll_bottom";
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private CourseDetailsAdapter mAdapter;
    private MultiStateHelper multiStateHelper;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ImageView ivCover;
    private AppBarLayout appBarLayout;

    /**
     * Same as quickStart, but also sets SCROLL_BOTTOM so the screen opens at the end of the list.
     */
    public static void quickStartReview(Context context, int levelId, int lessonId) {
        Intent intent = new Intent();
        intent.setClass(context, CourseDetailsActivity.class);
        intent.putExtra(LEVEL_ID, levelId);
        intent.putExtra(LESSON_ID, lessonId);
        intent.putExtra(SCROLL_BOTTOM, true);
        context.startActivity(intent);
    }

    public static void quickStart(Context context, int levelId, int lessonId) {
        Intent intent = new Intent();
        intent.setClass(context, CourseDetailsActivity.class);
        intent.putExtra(LEVEL_ID, levelId);
        intent.putExtra(LESSON_ID, lessonId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_details);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // In the deep-link path, "top" defaults to true, so only an explicit top=false scrolls to
        // the bottom. For example, ?lessonId=12&productLevelId=3&top=false gives mLessonId 12,
        // mLevelId 3 and scrollBottom true.
        if (uri != null) {
            Log.e("lmk", "详情页面" + uri.toString());
            mLessonId = NumberUtils.optInt(uri.getQueryParameter("lessonId"), -1);
            mLevelId = NumberUtils.optInt(uri.getQueryParameter("productLevelId"), -1);
            scrollBottom = !uri.getBooleanQueryParameter("top", true);
        } else {
            mLessonId = getIntent().getIntExtra(LESSON_ID, -1);
            mLevelId = getIntent().getIntExtra(LEVEL_ID, -1);
            scrollBottom = getIntent().getBooleanExtra(SCROLL_BOTTOM, false);
        }
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });
        collapsingToolbarLayout = findViewById(R.id.collapsingLayout);
        // The header is 52% of the screen width, truncated. A 1080px-wide screen gives (int) 561.6
        // = 561px.
        collapsingToolbarLayout.getLayoutParams().height = (int) (DensityUtils.getScreenWidth(this) * 0.52f);
        collapsingToolbarLayout.setTitle("课程详情");
        ivCover = findViewById(R.id.iv_cover);
        appBarLayout = findViewById(R.id.appBarLayout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new Divider(this));
        refreshLayout = findViewById(R.id.refreshLayout);
        //加载动画
        refreshLayout.setRefreshing(false);
        refreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.refreshColor),
                getResources().getColor(R.color.refreshColor),
                getResources().getColor(R.color.refreshColor),
                getResources().getColor(R.color.refreshColor)
        );
        //设置刷新位置
        int progressStart = DensityUtils.getStatusHeight(this);
        // The spinner's start and end offsets are both moved down by the status bar height. This
        // keeps its travel distance the same but starts it below the status bar.
        int progressEnd = progressStart + refreshLayout.getProgressViewEndOffset();
        refreshLayout.setProgressViewOffset(false, progressStart, progressEnd);
        //刷新事件
        refreshLayout.setOnRefreshListener(() -> mPresenter.getDetails(mLevelId, mLessonId));
        //设置数据
        mAdapter = new CourseDetailsAdapter(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setViewCacheExtension(mAdapter.getCacheStrategy());
        // An offset of 0 means the header is fully expanded. Pull-to-refresh is enabled only in
        // that state. On API 23 and above the status bar is transparent over the cover while
        // expanded, and turns white once the header has scrolled at least 200dp. Between those two
        // points the status bar colour is left unchanged.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0) {
                refreshLayout.setEnabled(true);
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
            } else {
                refreshLayout.setEnabled(false);
                if (Math.abs(verticalOffset) >= DensityUtils.dip2px(getBaseContext(), 200)) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        getWindow().setStatusBarColor(Color.WHITE);
                    }
                }
            }
        });

        // A locked preview is silently ignored. An unlocked one is opened and also handed to
        // mNexStep as the point the next-step chain continues from.
        mAdapter.setOnItemClickListener(new CourseDetailsAdapter.OnItemClickListener() {
            @Override
            public void navigationToPreview(Preview preview) {
                if (preview.isUnlock()) {
                    CourseDetailsActivity.this.navigationToPreview(preview);
                    mNexStep.beginPreview(preview);
                }
            }

            @Override
            public void navigationToReview(Review review) {
                // A locked review shows a toast instead of opening.
                if (review.isUnlock())
                    CourseDetailsActivity.this.navigationToReview(review);
                else showToast("先上完课在来做作业吧");
            }

            @Override
            public void navigationToEdata(Lesson lesson) {
                ELibActivity.quickStart(CourseDetailsActivity.this, mLessonId);
                UmentEventManager.addEvent(CourseDetailsActivity.this, "109001");
            }

            @Override
            public void navigationToSummary(Lesson lesson) {
                CourseDetailsActivity.this.navigationToSummary();
            }
        });

        MultiStateView multiStateView = findViewById(R.id.multiStateView);
        multiStateHelper = new MultiStateHelper(multiStateView);
        new CourseDetailsPresenter(this);
        //第一次默认滑动到底部
        appBarLayout.setExpanded(false);
        multiStateHelper.showProgress();
        mPresenter.getDetails(mLevelId, mLessonId);
        multiStateHelper.showProgress();
        // Subscribers below all run on the main thread. They can touch views and the adapter
        // directly.
        EventBus.getDefault().register(this);
        registerReceiver();
    }

    private MeTenGetDataReceiver mMeTenGetDataReceiver;

    /**
     * This receiver listens for the "com.selderia.ecwordsdk" broadcast at priority 1000. It is
     * registered in onCreate and unregistered in onDestroy.
     */
    public void registerReceiver() {
        mMeTenGetDataReceiver = new MeTenGetDataReceiver();
        IntentFilter addedFilter = new IntentFilter("com.selderia.ecwordsdk");
        addedFilter.setPriority(1000);
        registerReceiver(mMeTenGetDataReceiver, addedFilter);
    }

    private void unRegisterReceiver() {
        if (mMeTenGetDataReceiver != null) unregisterReceiver(mMeTenGetDataReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
        EventBus.getDefault().unregister(this);
        unRegisterReceiver();
    }

    /**
     * Holds the batch number from the latest vocabulary completion. It is written only by
     * vocabularyCompleteEvent.
     */
    private String tBatchNo;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wordLearnResultEvent(WordResultEvent event) {
        // Opens the vocabulary dialog for the current lesson with the event's value.
        VocabularyDialog.showDialog(mLesson, event.value);
    }

    /**
     * 单词学习完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vocabularyCompleteEvent(VocabularyCompleteEvent event) {
        mAdapter.updateVocabulary(event.value);
        tBatchNo = event.value.getBatchNo();
        // mNexStep exists only after the first successful load, so a completion that arrives
        // earlier only updates the adapter.
        if (mNexStep != null) {
            mNexStep.vocabularyUpdate();
        }
    }

    /**
     * 视频上完
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoSingleComplet(VideoCompleteEvent videoCompleteEvent) {
        // A single-video completion carries only the video id, so the first argument is null. A
        // full video-exercise completion passes its value as well.
        mAdapter.updateVideo(null, videoCompleteEvent.videoId);
    }

    /**
     * 视频完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoCompleteEvent(VideoExerciseCompleteEvent event) {
        mAdapter.updateVideo(event.value, event.videoId);
    }

    /**
     * 预习完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void previewPageComplete(PreviewPagerResultEvent event) {
        mAdapter.updatePagerPreview(event.score, event.previewTypeId);
    }

    /**
     * 作业完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reviewPageComplete(ReviewPagerResultEvent event) {
        mAdapter.updatePagerReview(event.score, event.reviewTypeId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nextEvent(NextEvent nextEvent) {
        // Ignored until the first load has created mNexStep.
        if (mNexStep != null) mNexStep.doNext();
    }

    @Override
    public void getDetailsSucceed(Lesson lesson) {
        refreshLayout.setRefreshing(false);
        multiStateHelper.showContent();
        // mLesson is still null only on the first load, or after a load that returned null. Only
        // then is the header expanded, and only when scrollBottom is not set. A refresh leaves the
        // header where the user put it.
        if (mLesson == null) {
            if (!scrollBottom)
                appBarLayout.setExpanded(true, false);
        }
        mLesson = lesson;
        mAdapter.setData(lesson);
        // A null lesson clears the adapter, expands the header and skips the title, cover and
        // next-step setup. mLesson is null again, so the next success is treated as a first load.
        if (lesson == null) {
            appBarLayout.setExpanded(true, false);
            return;
        }

        collapsingToolbarLayout.setTitle(getString(R.string.course_name, lesson.getLevelName(), lesson.getLessonName()));
        GlideApp.with(ivCover).load(lesson.getImgUrl())
                .fitCenter()
                .placeholder(R.drawable.picture_place_holder)
                .fallback(R.drawable.picture_place_holder)
                .error(R.drawable.picture_place_holder).into(ivCover);
        // The next-step helper is created once and keeps mOnNextListener. Later loads only feed it
        // the new lesson.
        if (mNexStep == null) {
            mNexStep = new CourseDetailsNexStep(lesson);
            mNexStep.setOnNexListener(mOnNextListener);
        } else
            mNexStep.update(lesson);

        // Runs once. With 10 adapter items it scrolls to position 9, and clearing the flag stops
        // later refreshes from jumping again.
        if (scrollBottom) {
            //第一次默认滑动到底部
            appBarLayout.setExpanded(false, false);
            recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            scrollBottom = false;
        }
        // This check runs on every successful load, including refreshes. The non-cancelable dialog
        // only offers a confirm button, and that button leaves the screen through onBackPressed.
        if (mLesson.isCrossLesson() && !TextUtils.isEmpty(mLesson.getCrossLevelTip())) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("跨级别预复习提醒")
                    .setMessage(mLesson.getCrossLevelTip())
                    .setPositiveButton("确定", (dialog, which) -> {
                        VdsAgent.lambdaOnDialogClick(dialog, which);
                        dialog.dismiss();
                        onBackPressed();
                    })
                    .setCancelable(false)
                    .create();
            alertDialog.show();
            VdsAgent.showDialog((Dialog) alertDialog);
        }
    }

    @Override
    public void getDetailsFailure(String msg) {
        refreshLayout.setRefreshing(false);
        // With no lesson loaded yet, the whole screen shows the error state, and its retry shows
        // progress and reloads. Otherwise the old content stays and only a toast appears.
        if (mLesson == null) {
            multiStateHelper
                    .showErrorState(msg, v -> {
                        VdsAgent.lambdaOnClick(v);
                        multiStateHelper.showProgress();
                        mPresenter.getDetails(mLevelId, mLessonId);
                    });
        } else
            showToast(msg);
    }


    @Override
    public void initPreviewSucceed(InitTestDto initTestDto, Preview preview) {
        // Closes the progress dialog that navigationToPreview opened before initTest, then opens
        // the test page with the prepared data.
        hideProgressDialog();
        PagerWebActivity.startFromPreview(this, mLesson, preview.getPreviewTypeId(), initTestDto);
        UmentEventManager.addEvent(this, "102000");
    }

    @Override
    public void initReviewSucceed(InitTestDto initTestDto, Review review) {
        hideProgressDialog();
        PagerWebActivity.startFromReview(this, mLesson, review.getReviewTypeId(), initTestDto);
        UmentEventManager.addEvent(this, "102000");
    }

    @Override
    public void initTestFailure(String msg) {
        hideProgressDialog();
        showToast(msg);
    }

    /**
     * 获取错词
     */
    @Override
    public void getErrorWordsSucceed(List<MainWordSet> result) {
        hideProgressDialog();
        // With no wrong words, a full vocabulary round starts at once. Otherwise the picker lets
        // the user choose between restarting the full round and practising only the returned
        // words.
        if (result == null || result.isEmpty()) {
            navigationToVocabulary(null);
        } else {
            VocabularyPickDialog.newInstance()
                    .show(getSupportFragmentManager(), new VocabularyPickDialog.OnSelectListener() {
                        @Override
                        public void restart() {
                            navigationToVocabulary(null);
                        }

                        @Override
                        public void errorLearn() {
                            navigationToVocabulary(result);
                        }
                    });
        }
    }

    @Override
    public void getErrorWordFailure(String msg) {
        hideProgressDialog();
        showToast(msg);
        // If fetching wrong words fails, the user still gets a full vocabulary round after the
        // toast.
        navigationToVocabulary(null);
    }

    @Override
    public void setPresenter(CourseDetailsContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * 跳转非生态圈单词
     */
    private void navigationToVocabulary(List<MainWordSet> result) {
        // A crossLevelId of 0 means the lesson is not cross-level, so the screen's level id is
        // used. A non-null result limits the round to those (wrong) words.
        MetenUtil.jumpToVocabulary(this, mLesson.getCrossLevelId() == 0 ? mLevelId : mLesson.getCrossLevelId(), mLesson.getLevelId(), mLessonId, result);
    }

    /**
     * 跳转视频上完
     */
    private void navigationToVideo(final Preview videoPreview) {
        // An empty material URL shows a toast instead. Otherwise mNexStep.hasNext() is passed to
        // VideoActivity along with the lesson and preview.
        if (TextUtils.isEmpty(videoPreview.getMaterialUrl()))
            showToast("暂未开放，敬请期待");
        else
            VideoActivity.quickStart(this, mLesson, videoPreview, mNexStep.hasNext());
    }

    /**
     * 跳转预习
     */
    @Override
    public void navigationToPreview(final Preview preview) {
        //预习
        switch (preview.getPreviewType()) {
            case 101:
                navigationToVocabulary(null);
                break;
            case 102:
            case 104:
            case 105:
            case 107:
                navigationToVideo(preview);
                break;
            case 201:
            case 202:
            case 203:
                showProgressDialog("正在加载中，请稍等...");
                mPresenter.initTest(mLesson, preview);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转作业
     */
    @Override
    public void navigationToReview(Review review) {
        // Every review goes through initTest. Both initReviewSucceed and initTestFailure close
        // this progress dialog.
        showProgressDialog("正在加载中，请稍等...");
        mPresenter.initTest(mLesson, review);
    }

    /**
     * 跳转总结
     */
    @Override
    public void navigationToSummary() {
        Bundle bundle = new Bundle();
        bundle.putInt("productLevelId", mLevelId);
        bundle.putInt("lessonId", mLessonId);
        // The summary gets the lesson's preview batch number, not tBatchNo.
        bundle.putString("batchNo", mLesson.getPreviewBatchNo());
        bundle.putString("lessonName", mLesson.getLessonName());
        bundle.putString("levelName", mLesson.getLevelName());
        UsualTools.jumpActivity(this, SummaryActivity.class, bundle);
        UmentEventManager.addEvent(this, "107000");
    }

    /**
     * Sets per-row spacing from the adapter's view type: 15dp sides and 18dp vertical gaps. The
     * values are converted to pixels once, at construction.
     */
    class Divider extends RecyclerView.ItemDecoration {
        private int leftRight;
        private int top;
        private int vertical;

        public Divider(Context context) {
            leftRight = DensityUtils.dip2px(context, 15);
            top = DensityUtils.dip2px(context, 15);
            vertical = DensityUtils.dip2px(context, 18);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Default is 15dp left and right with no top or bottom. Type 9 becomes full width with
            // an 18dp bottom gap. Types other than 5 to 9 get an 18dp top gap.
            int top = 0, left = leftRight, right = leftRight, bottom = 0;
            int viewType = mAdapter.getItemViewType(position);
            if (viewType == 9) {
                left = 0;
                right = 0;
                bottom = vertical;
            } else if (viewType != 5 && viewType != 6 && viewType != 7 && viewType != 8) {
                // view types 5 to 8 get no top spacing
                top = vertical;
            }
            // The last row's bottom is doubled to 36dp, overriding type 9's 18dp. A last row of
            // type 9 therefore gets zero sides and 36dp bottom.
            if (mAdapter.isLastPosition(position)) {
                bottom = vertical + vertical;
            }
            outRect.top = top;
            outRect.left = left;
            outRect.bottom = bottom;
            outRect.right = right;
        }
    }


    public static final int NEX_FROM_VOCABULARY = 1;
    public static final int NEXT_FORM_VIDEO = 2;
    public static final int NEXT_FORM_EXERCISE = 3;
    public static final int NEXT_FORM_UNKNOWN = 4;
    public static final int NEXT_FROM_HOMEWORK = 5;

    /**
     * Each step checks its own unlock flag. A locked preview, review or summary does nothing, so
     * the chain stops without any message. finish only shows a toast that all previews are
     * complete.
     */
    private CourseDetailsNexStep.OnNextListener mOnNextListener = new CourseDetailsNexStep.OnNextListener() {
        @Override
        public void nexPreview(Preview preview) {
            if (preview.isUnlock())
                navigationToPreview(preview);
        }

        @Override
        public void nexSummary() {
            // The summary opens only when the lesson's summary-unlock flag is set.
            if (mLesson.isSummaryIsUnlock())
                navigationToSummary();
        }

        @Override
        public void nexReview(Review review) {
            if (review.isUnlock())
                navigationToReview(review);
        }

        @Override
        public void finish() {
            showToast("已经完成全部的预习！！");
        }
    };
}
