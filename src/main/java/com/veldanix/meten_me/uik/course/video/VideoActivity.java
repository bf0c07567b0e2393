/*
 * Runs a video lesson screen. It plays a video, can lead the learner into a follow-up exercise,
 * saves study records and posts completion events on EventBus. The static quickStart overloads
 * pack their arguments into a VideoPlayConfig parcel, and onCreate reads it back and constructs
 * VideoPresenter. The presenter then drives the screen through the VideoContract.View callbacks,
 * while fragments report back through the listener interfaces. Shared state includes
 * isSuggestExit, the play times captured at completion, and the two view models, whose presence
 * decides which completion path runs.
 */
package com.veldanix.meten_me.uik.course.video;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.GlideApp;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.Reward;
import com.veldanix.meten_me.model.entity.course.Lesson;
import com.veldanix.meten_me.model.entity.course.Preview;
import com.veldanix.meten_me.model.entity.course.exercise.ExerciseReport;
import com.veldanix.meten_me.model.entity.lecture.Lecture;
import com.veldanix.meten_me.model.entity.lecture.LectureItem;
import com.veldanix.meten_me.model.entity.vip.VipLesson;
import com.veldanix.meten_me.model.event.LessonCompleteEvent;
import com.veldanix.meten_me.model.event.NextEvent;
import com.veldanix.meten_me.model.event.VideoCompleteEvent;
import com.veldanix.meten_me.model.event.VideoExerciseCompleteEvent;
import com.veldanix.meten_me.open.PointToast;
import com.veldanix.meten_me.uik.course.video.f.CompleteFragment;
import com.veldanix.meten_me.uik.course.video.f.GetDetailsFragment;
import com.veldanix.meten_me.uik.course.video.f.LearnStateFragment;
import com.veldanix.meten_me.uik.course.video.f.PlayerFragment;
import com.veldanix.meten_me.uik.course.video.f.VideoDescriptionFragment;
import com.veldanix.meten_me.uik.course.video.f.VideoIntroduceFragment;
import com.veldanix.meten_me.uik.course.video.f.exercise.ExerciseFragment;
import com.veldanix.meten_me.uik.course.video.viewmodel.IntroductionViewModel;
import com.veldanix.meten_me.uik.course.video.viewmodel.LearnStateViewModel;
import com.veldanix.meten_ui.animation.CommonAnimatorListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.greenrobot.eventbus.EventBus;

public class VideoActivity extends BaseActivity implements VideoContract.View,
        VideoDescriptionFragment.OnDescriptionNextListener,
        ExerciseFragment.OnExerciseListener,
        VideoIntroduceFragment.OnIntroductionNextListener,
        GetDetailsFragment.OnGetLectureListener,
        PlayerFragment.OnPlayerListener {
    /**
     * Length in milliseconds of the slide-up animation started in firstPlayComplete.
     */
    public static final int ANIMATION_TIME = 400;
    /**
     * Intent extra key under which quickStart stores the VideoPlayConfig parcel and onCreate reads
     * it back.
     */
    public static final String VIDEO_PLAY_CONFIG = "videoPlayConfig";
    public static final String PREVIEW = "preview";

    private Toolbar toolbar;
    private ViewStub viewStubNex;

    private IntroductionViewModel mIntroductionViewModel;
    private LearnStateViewModel mLearnStateViewModel;

    /**
     * When true, back leaves at once. needShowExercise clears it so that back during an exercise
     * asks first. A record save, completion, an empty URL or noExercise sets it again.
     */
    private boolean isSuggestExit = true;
    private VideoContract.Presenter mPresenter;
    /**
     * Last play position and total duration in milliseconds, set by firstPlayComplete and
     * playComplete. getStudyLength and getPlayDuration turn them into seconds.
     */
    private long mVideoPlayTime = 0;
    private long mVideoDuration = 0;
    private View layoutContent;
    /**
     * Slide animation of the content area. onDestroy cancels it, and exerciseArrive and noExercise
     * jump it to its end.
     */
    private ObjectAnimator mVideoAnimation;
    private ProgressBar pbExercise;


    /**
     * Launch parameters from the intent. onCreate finishes the activity when they are missing, so
     * later methods use them without a null check.
     */
    private VideoPlayConfig mVideoPlayConfig;

    /**
     * Builds the title from level and lesson name and passes -1 as the video id, with a next step
     * and without the university flag.
     */
    public static void quickStart(Context context, VipLesson lesson, Preview preview) {
        String title = context.getResources()
                .getString(R.string.course_video_title, lesson.getLevelName(),
                        lesson.getLessonName());
        quickStart(context, -1, lesson.getPreviewBatchNo(), title, preview, true, false);
    }

    public static void quickStart(Context context, Lesson lesson, Preview preview) {
        quickStart(context, lesson, preview, true);
    }

    /**
     * hasNex later picks the next-step button label and decides whether the introduction view
     * model is told to advance without an exercise.
     */
    public static void quickStart(Context context, Lesson lesson, Preview preview, boolean hasNex) {
        String title = context.getResources()
                .getString(R.string.course_video_title, lesson.getLevelName(),
                        lesson.getLessonName());
        quickStart(context, -1, lesson.getPreviewBatchNo(), title, preview, hasNex, false);
    }

    /**
     * Like the lesson variant, but with no next step and with fromUniversity set, so noExercise
     * also posts a LessonCompleteEvent.
     */
    public static void quickStartFormUniversity(Context context, Lesson lesson, Preview preview) {
        String title = context.getResources()
                .getString(R.string.course_video_title, lesson.getLevelName(),
                        lesson.getLessonName());
        quickStart(context, -1, lesson.getPreviewBatchNo(), title, preview, false, true);
    }

    /**
     * Uses the item's own video id, title and face image, with no batch number and no preview, so
     * noExercise adds no next-step button.
     */
    public static void quickStart(Context context, LectureItem item) {
        quickStart(context, item.getVideoId(), null, item.getVideoTitle(), null, false, false, item.getFaceImg());
    }


    public static void quickStart(Context context,
                                  int videoId,
                                  String previewBatchNo,
                                  String title,
                                  Preview preview,
                                  boolean hasNex,
                                  boolean fromUniversity) {
        quickStart(context, videoId, previewBatchNo, title, preview, hasNex, fromUniversity, null);
    }

    /**
     * Every other overload ends here. The builder gathers all arguments into one VideoPlayConfig,
     * which travels as a parcelable extra.
     */
    public static void quickStart(Context context,
                                  int videoId,
                                  String previewBatchNo,
                                  String title,
                                  Preview preview,
                                  boolean hasNex,
                                  boolean fromUniversity,
                                  String faceImg) {
        VideoPlayConfig playConfig = new VideoPlayConfig.VideoPlayConfigBuilder()
                .setTitle(title)
                .setVideoId(videoId)
                .setPreviewBatchNo(previewBatchNo)
                .setPreview(preview)
                .setFromUniversity(fromUniversity)
                .setHasNex(hasNex)
                .setFaceImg(faceImg)
                .create();
        Intent intent = new Intent();
        intent.setClass(context, VideoActivity.class);
        intent.putExtra(VIDEO_PLAY_CONFIG, playConfig);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video2);

        // The config is the only source of launch data. Without it there is nothing to play, so
        // the activity finishes before any view lookup.
        mVideoPlayConfig = getIntent().getParcelableExtra(VIDEO_PLAY_CONFIG);
        if (mVideoPlayConfig == null) {
            showToast("无法确定视频来源");
            finish();
            return;
        }
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar arrow goes through onBackPressed, so the fullscreen exit and the exit
        // confirmation apply to it as well.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        getSupportActionBar().setTitle("");
        viewStubNex = findViewById(R.id.layout_nex);

        layoutContent = findViewById(R.id.layout_content);

        pbExercise = findViewById(R.id.pb_exercise);
        // Hidden until the first progress callback shows it and sets its maximum.
        pbExercise.setVisibility(View.GONE);
        // A cover image is loaded only when a face image was given. video_mask serves as
        // placeholder, error and fallback image.
        if (!TextUtils.isEmpty(mVideoPlayConfig.getFaceImg())) {
            ImageView ivFaceImg = findViewById(R.id.iv_faceImg);
            GlideApp.with(ivFaceImg).load(mVideoPlayConfig.getFaceImg())
                    .placeholder(R.drawable.video_mask)
                    .error(R.drawable.video_mask)
                    .fallback(R.drawable.video_mask)
                    .into(ivFaceImg);
        }
        // the presenter registers itself through setPresenter
        new VideoPresenter(this, mVideoPlayConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter can still be null here if onCreate finished early for a missing config.
        if (mPresenter != null) mPresenter.onDestroy();
        if (mVideoAnimation != null) mVideoAnimation.cancel();
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only leaves fullscreen and keeps the activity open.
        if (GSYVideoManager.isFullState(VideoActivity.this)) {
            GSYVideoManager.backFromWindowFull(VideoActivity.this);
        } else {
            if (isSuggestExit) {
                super.onBackPressed();
            } else {
                // Confirmation while an exercise is running. The negative button only dismisses
                // the dialog. The positive one calls super.onBackPressed directly, so the check is
                // not run again.
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle("退出提醒")
                        .setMessage("在坚持一会儿，将练习完成！")
                        .setNegativeButton("继续学习", (dialogInterface, i) -> dialogInterface.dismiss())
                        .setPositiveButton("退出", (dialogInterface, i) -> {
                            super.onBackPressed();
                        })
                        .create();
                dialog.show();
            }
        }
    }

    @Override
    public void descriptionNext() {
        mPresenter.descriptionNext();
    }

    @Override
    public void needGetDetails(int videoId, int faceImgId) {
        // Adds the details loader over the whole screen. It answers through getLectureSucceed.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_full, GetDetailsFragment.newInstance(videoId, faceImgId))
                .commitAllowingStateLoss();
    }

    @Override
    public void getLectureSucceed(Lecture lecture) {
        // A null lecture leaves nothing to show. An indefinite snackbar stays until its action
        // closes the activity.
        if (lecture != null) {
            mPresenter.getLectureSucceedNext(lecture);
        } else {
            Snackbar.make(findViewById(R.id.layout_full)
                    , getSnackMsg("暂无该视频")
                    , Snackbar.LENGTH_INDEFINITE)
                    .setAction("确定", v -> finish()).show();
        }

    }

    @Override
    public void needShowVideoStudyState(float completeRate, Lecture lecture) {
        // The learn-state view model is obtained only while the presenter does not report
        // completion. saveRecordSucceed updates it only when it exists.
        if (!mPresenter.isComplete()) {
            mLearnStateViewModel = ViewModelProviders.of(VideoActivity.this).get(LearnStateViewModel.class);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_video, LearnStateFragment.newInstance(completeRate, lecture))
                .commitAllowingStateLoss();
    }

    @Override
    public void introductionNext() {
        // With an exercise the presenter moves on to it. Otherwise the activity finishes and posts
        // a NextEvent with 2 and the video id.
        if (mPresenter.hasExercise()) {
            mPresenter.nextExercise();
        } else {
            finish();
            EventBus.getDefault().post(new NextEvent<>(2, mPresenter.getVideoId()));
        }
    }

    @Override
    public void needShowDescription(String description, String faceImg, String title) {
        VideoDescriptionFragment fragment = VideoDescriptionFragment.newInstance(description, faceImg, title);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.layout_full, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void playVideo(String url, String title) {
        // An empty or null URL leaves nothing to play. The snackbar closes the activity, and back
        // is allowed without confirmation.
        if (TextUtils.isEmpty(url)) {
            Snackbar.make(findViewById(R.id.layout_full), R.string.video_url_empty_tip, Snackbar.LENGTH_INDEFINITE)
                    .setAction("知道了", view -> finish())
                    .setActionTextColor(Color.parseColor("#66cc33"))
                    .show();
            isSuggestExit = true;
        } else {
            // The player fragment is told whether an exercise follows the video.
            PlayerFragment playerFragment = PlayerFragment.newInstance(mPresenter.hasExercise(), url, title);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.video_player, playerFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void needShowIntroduction(String title, String description) {
        // Once this view model exists, firstPlayComplete and saveRecordSucceed take their
        // introduction branch, since both test it for null.
        mIntroductionViewModel = ViewModelProviders.of(VideoActivity.this).get(IntroductionViewModel.class);
        // The content area is stretched to full height to hold the introduction fragment.
        ViewGroup.LayoutParams layoutParams = layoutContent.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutContent.setLayoutParams(layoutParams);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_content, VideoIntroduceFragment.newInstance(title, description))
                .commitAllowingStateLoss();
    }

    @Override
    public void needShowExercise(String previewBatchNo, Preview preview) {
        // From here on, back asks for confirmation until a save or completion sets the flag again.
        isSuggestExit = false;
        // The play times go in as whole seconds, each at least 1, so the caller must have stored
        // them first, as firstPlayComplete does.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_content, ExerciseFragment.newInstance(
                        previewBatchNo,
                        preview,
                        ((int) getStudyLength()),
                        (int) getPlayDuration()))
                .commitAllowingStateLoss();
    }

    /**
     * Branch overview: with no introduction view model and an exercise, the content slides up and
     * the exercise starts. With no introduction view model and no exercise, or with the view
     * model, the record is saved when not yet complete. When already complete, the success path
     * runs with no reward and only the play record is saved.
     */
    @Override
    public void firstPlayComplete(int duration, int currentPosition) {
        mVideoDuration = duration;
        mVideoPlayTime = currentPosition;
        if (mIntroductionViewModel == null) {
            if (mPresenter.hasExercise()) {
                // Moves the content up by its current Y so its top meets its parent's top. The end
                // listener then resets the translation and fills the parent from the top, so the
                // layout matches where the animation stopped.
                mVideoAnimation = ObjectAnimator.ofFloat(layoutContent, "translationY",
                        0, -layoutContent.getY());
                mVideoAnimation.setInterpolator(new LinearInterpolator());
                mVideoAnimation.setDuration(ANIMATION_TIME);
                mVideoAnimation.addListener(new CommonAnimatorListener() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        layoutContent.setTranslationY(0);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.gravity = Gravity.TOP;
                        layoutContent.setLayoutParams(layoutParams);
                    }
                });
                mVideoAnimation.start();
                // The exercise fragment is added as the animation starts, not when it ends.
                needShowExercise(mVideoPlayConfig.getBatchNo(), mVideoPlayConfig.getPreview());
            } else {
                if (!mPresenter.isComplete()) {
                    showProgressDialog("保存学习记录中...");
                    mPresenter.saveRecord();
                } else {
                    // Already complete: saving the learning record is skipped, the success path
                    // runs with a null reward, and only the play record is saved.
                    saveRecordSucceed(null);
                    mPresenter.saveVideoRecord();
                }
            }
        } else {
            if (mPresenter.isComplete()) {
                saveRecordSucceed(null);
                mPresenter.saveVideoRecord();
            } else {
                showProgressDialog("保存播放记录中...");
                mPresenter.saveRecord();
            }
        }
    }

    /**
     * Later completions only refresh the times and save the play record.
     */
    @Override
    public void playComplete(int duration, int currentPosition) {
        mVideoDuration = duration;
        mVideoPlayTime = currentPosition;
        mPresenter.saveVideoRecord();

    }

    @Override
    public long getStudyLength() {
        // Whole seconds, truncated, never below 1. For example, 59999 ms gives 59, while 800 ms
        // gives 0 and is raised to 1.
        long time = mVideoPlayTime / 1000;
        return time <= 0 ? 1 : time;
    }

    @Override
    public long getPlayDuration() {
        // Same conversion for the duration. An unknown duration of 0 reports as 1.
        long playTime = mVideoDuration / 1000;
        return playTime <= 0 ? 1 : playTime;
    }

    /**
     * Reached after saveRecord succeeds, or directly with a null reward when the record was
     * already complete.
     */
    @Override
    public void saveRecordSucceed(Reward reward) {
        hideProgressDialog();

        // A VideoCompleteEvent is posted only while the presenter does not report completion.
        if (!mPresenter.isComplete()) {
            VideoCompleteEvent videoCompleteEvent = new VideoCompleteEvent(mPresenter.getVideoId());
            EventBus.getDefault().post(videoCompleteEvent);
        }
        isSuggestExit = true;
        if (mLearnStateViewModel != null) {
            mLearnStateViewModel.setCompleteState(true);
        }
        // With the introduction view model, it gets 3 when an exercise follows, or 2 only when a
        // next step is configured. Without it, noExercise lays out the finished screen.
        if (mIntroductionViewModel != null) {
            if (mPresenter.hasExercise()) {
                mIntroductionViewModel.setNext(3);
            } else {
                if (mVideoPlayConfig.hasNex()) {
                    mIntroductionViewModel.setNext(2);
                }
            }
        } else {
            noExercise();
        }

        // The reward is null on the already-complete path. The toast appears only for positive
        // experience.
        if (reward != null && reward.getExperience() > 0) {
            PointToast.show(this, reward.getExperience());
        }
    }

    @Override
    public void saveVideoRecordSucceed(Reward reward) {
        hideProgressDialog();
        if (reward != null && reward.getExperience() > 0) {
            PointToast.show(this, reward.getExperience());
        }
    }

    @Override
    public void saveRecordFailure(String message) {
        hideProgressDialog();
        // The retry action calls saveRecord again, which ends back in saveRecordSucceed or here.
        Snackbar.make(findViewById(R.id.layout_full),
                getSnackMsg(message),
                Snackbar.LENGTH_INDEFINITE
        )
                .setActionTextColor(getResources().getColorStateList(R.color.btn_color))
                .setAction(getSnackAction("重试"), v -> {
                    showProgressDialog("提交中..");
                    mPresenter.saveRecord();
                })
                .show();
    }

    @Override
    public void exerciseArrive() {
        // Jumps the slide to its end so the end listener applies the full-height layout at once.
        if (mVideoAnimation != null) {
            mVideoAnimation.end();
        }
    }

    @Override
    public void progress(int sum, int current) {
        // On the first call the bar is hidden, so it is shown and its maximum set from sum. Later
        // changes to sum are ignored while it stays visible.
        if (pbExercise.getVisibility() == View.GONE ||
                pbExercise.getVisibility() == View.INVISIBLE) {
            pbExercise.setVisibility(View.VISIBLE);
            pbExercise.setMax(sum);
        }
        // Animated progress needs API 24 (N). Older versions set the value directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pbExercise.setProgress(current, true);
        } else {
            pbExercise.setProgress(current);
        }
    }

    @Override
    public void noExercise() {
        // Any running slide is finished first, then the content is re-laid out centred at its own
        // height.
        if (mVideoAnimation != null) {
            mVideoAnimation.end();
        }
        isSuggestExit = true;

        layoutContent.setTranslationY(0);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutContent.setLayoutParams(layoutParams);

        if (mVideoPlayConfig.isFromUniversity()) {
            EventBus.getDefault().post(
                    new LessonCompleteEvent(mVideoPlayConfig.getLessonId(), mVideoPlayConfig.getLevelId()));
        }
        if (mVideoPlayConfig.getPreview() != null) {
            // inflate replaces the stub in the hierarchy, so this branch can run only once per
            // activity.
            View view = viewStubNex.inflate();
            ((TextView) view.findViewById(R.id.btn_nex_step)).setText(mVideoPlayConfig.hasNex() ? "下一步" : "完成");
            // The button goes through onBackPressed, so fullscreen and the exit check still apply,
            // and then a NextEvent is posted.
            view.findViewById(R.id.btn_nex_step).setOnClickListener(v -> {
                VideoActivity.this.onBackPressed();
                EventBus.getDefault().post(new NextEvent<>(2, mPresenter.getVideoId()));
            });
        }
    }

    @Override
    public void complete(ExerciseReport report) {
        // The player fragment is removed so that the completion screen added below replaces the
        // video.
        Fragment fragmentVideo = getSupportFragmentManager().findFragmentById(R.id.video_player);
        if (fragmentVideo != null) {
            getSupportFragmentManager().beginTransaction().remove(fragmentVideo).commitAllowingStateLoss();
        }
        VideoExerciseCompleteEvent videoCompleteEvent = new VideoExerciseCompleteEvent(report, mPresenter.getVideoId());
        EventBus.getDefault().post(videoCompleteEvent);
        hideProgressDialog();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.layout_full, CompleteFragment.newInstance(report, mVideoPlayConfig.hasNex()))
                .commitAllowingStateLoss();

        isSuggestExit = true;
    }

    /**
     * Colours the whole message green and enlarges it by 1.2. Both spans cover every character.
     */
    private CharSequence getSnackMsg(String msg) {
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#66cc33")),
                0,
                msg.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(new RelativeSizeSpan(1.2f),
                0,
                msg.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Enlarges the whole action label by 1.5.
     */
    public CharSequence getSnackAction(String action) {
        SpannableStringBuilder builder = new SpannableStringBuilder(action);
        builder.setSpan(new RelativeSizeSpan(1.5f),
                0, action.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Called from the VideoPresenter constructor in onCreate. Until then mPresenter is null.
     */
    @Override
    public void setPresenter(VideoContract.Presenter presenter) {
        mPresenter = presenter;
    }

}
