/*
 * Shows one video in a full-screen style page, taking its URL and title from the launching
 * intent's bundle and hiding the system bars. onCreate builds a CustomVideoPlayer through
 * GSYVideoOptionBuilder, whose callbacks record when playback has started, show the speed control
 * only in fullscreen, set replay and error texts, and stop background music when the user starts
 * the video. An OrientationUtils helper stays disabled except when the fullscreen button triggers
 * a rotation. The lifecycle methods forward pause, resume and release to the player's current
 * instance, which can be a separate fullscreen copy.
 */
package com.veldanix.meten_me.uik.p.video;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lzx.app.MusicPlayer;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten.util.UsualTools;
import com.veldanix.meten_me.R;
import com.veldanix.meten_ui.videoplayer.CustomVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class VideoActivity extends BaseActivity {

    /**
     * Set to true once onPrepared fires and never reset, so it gates both rotation handling in
     * onConfigurationChanged and release of the current player in onDestroy.
     */
    private boolean isPlay;
    /**
     * True between onPause and onResume; while true, configuration changes are not forwarded to
     * the player.
     */
    private boolean isPause;

    /**
     * Created disabled in initVideo and disabled again after leaving fullscreen, so it only
     * rotates when resolveByClick asks it to.
     */
    private OrientationUtils orientationUtils;

    /**
     * Keys for the intent extras read in onCreate; callers must put the URL and title under these
     * names.
     */
    public static String FLAG_VIDEO_URL = "flag_video_url";
    public static String FLAG_VIDEO_TITLE = "flag_video_title";

    CustomVideoPlayer mVideoPlayer;

    private String mVideoUrl, mVideoTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // If no bundle arrives, mVideoUrl and mVideoTitle stay null and initVideo builds the
        // player with a null URL.
        Bundle bundle1 = UsualTools.getIntentBundle(this);
        if (bundle1 != null) {
            mVideoUrl = bundle1.getString(FLAG_VIDEO_URL);
            mVideoTitle = bundle1.getString(FLAG_VIDEO_TITLE);
        }
        BarUtils.setStatusBarVisibility(this, false);
        // setNavBarColor is only called on API 21 and later.
        if (Build.VERSION.SDK_INT >= 21) {
            BarUtils.setNavBarColor(this, getResources().getColor(android.R.color.black));
        }
        // Must be assigned before initVideo, which dereferences mVideoPlayer throughout.
        mVideoPlayer = findViewById(R.id.video_player);
        initVideo();
        findViewById(R.id.video_player_iv_close).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });
    }

    private void initVideo() {
        BarUtils.setStatusBarVisibility(this, false);
        BarUtils.setNavBarVisibility(this, false);
        // Cover image shown over the player before playback, cropped to fill its area.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.video_mask);

        // In the inline view the title, back button and speed control are hidden; the speed
        // control is shown again only by onEnterFullscreen.
        TextView titleTextView = mVideoPlayer.getTitleTextView();
        titleTextView.setVisibility(View.GONE);
        // Each visibility change is reported to VdsAgent right after it is applied to the view.
        VdsAgent.onSetViewVisibility(titleTextView, View.GONE);
        mVideoPlayer.getBackButton().setVisibility(View.GONE);
        TextView tvChangeSpeed = mVideoPlayer.getTvChangeSpeed();
        tvChangeSpeed.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvChangeSpeed, View.GONE);

        orientationUtils = new OrientationUtils(this, mVideoPlayer);
        orientationUtils.setEnable(false);

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // build(mVideoPlayer) applies all these options at once: touch gestures on, no fullscreen
        // animation, and the stream cached while it plays.
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setShowFullAnimation(false)
                .setUrl(mVideoUrl)
                .setCacheWithPlay(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // Marks that playback has really started, which lets later rotations
                        // switch the player and lets onDestroy release it.
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Returns to portrait and keeps the helper disabled, as it was at
                        // creation, then hides the speed control again for the inline view.
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                            orientationUtils.setEnable(false);
                        }
                        TextView speedView = mVideoPlayer.getTvChangeSpeed();
                        speedView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(speedView, View.GONE);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        TextView speedView = mVideoPlayer.getTvChangeSpeed();
                        speedView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(speedView, View.VISIBLE);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        // Stops the shared video manager, then sets the replay text on the inline
                        // player and, if it is a different instance, on the fullscreen copy as
                        // well.
                        GSYVideoManager.instance().stop();
                        if (mVideoPlayer != null) {
                            mVideoPlayer.setReplayText(getString(R.string.custom_video_player_click_to_replay));
                        }
                        // getCurrentPlayer can return the fullscreen window's player; the identity
                        // check avoids setting the same player twice.
                        CustomVideoPlayer currentPlayer = (CustomVideoPlayer) mVideoPlayer.getCurrentPlayer();
                        if (currentPlayer != null && currentPlayer != mVideoPlayer) {
                            currentPlayer.setReplayText(getString(R.string.custom_video_player_click_to_replay));
                        }
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        // On failure both the inline player and any fullscreen copy get a restart
                        // prompt and a load-failed tip.
                        if (mVideoPlayer != null) {
                            mVideoPlayer.setReplayText(getString(R.string.custom_video_player_click_to_restart));
                            mVideoPlayer.setTipText(getString(R.string.custom_video_player_video_loading_failed));
                            CustomVideoPlayer currentPlayer = (CustomVideoPlayer) mVideoPlayer.getCurrentPlayer();
                            if (currentPlayer != null && currentPlayer != mVideoPlayer) {
                                currentPlayer.setReplayText(getString(R.string.custom_video_player_click_to_restart));
                                currentPlayer.setTipText(getString(R.string.custom_video_player_video_loading_failed));
                            }
                        }
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        // Both ways of starting playback stop background music first, so the two
                        // audio sources do not play together.
                        pauseMusic();
                    }

                    @Override
                    public void onClickStartThumb(String url, Object... objects) {
                        super.onClickStartThumb(url, objects);
                        pauseMusic();
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
            }
        }).build(mVideoPlayer);

        // Replaces the player's own fullscreen click: the helper first turns the screen to
        // landscape, then the player opens its fullscreen window.
        mVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //直接横屏
                if (orientationUtils != null) {
                    orientationUtils.resolveByClick();
                }
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                mVideoPlayer.startWindowFullscreen(VideoActivity.this, true, true);
            }
        });
        // Runs after build so the inline player takes its computed width and height.
        resetVideoPlayerSize();
    }

    /**
     * 重置视频播放器大小
     */
    private void resetVideoPlayerSize() {
        // The cast requires the player's parent layout to be a RelativeLayout; any other parent
        // throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoPlayer.getLayoutParams();
        // For a 1080 px wide screen this gives 1080 x 810 in 4:3 mode, otherwise 1080 x 607.
        int[] videoPlayerSize = VideoPlayerManager.getVideoPlayerSize();
        layoutParams.width = videoPlayerSize[0];
        layoutParams.height = videoPlayerSize[1];
        mVideoPlayer.setLayoutParams(layoutParams);
    }


    @Override
    public void onBackPressed() {
        // Restores portrait first; if the player was in window fullscreen, leaving it consumes the
        // back press, otherwise the activity finishes.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Pauses the current player, which is the fullscreen copy while fullscreen is open.
        mVideoPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        mVideoPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The current player is released only after playback was prepared; the inline player is
        // released in every case afterwards.
        if (isPlay && mVideoPlayer.getCurrentPlayer() != null) {
            mVideoPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        mVideoPlayer.release();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            // Only a playing, unpaused video reacts to rotation, letting the player switch its
            // fullscreen state to match newConfig.
            mVideoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    /**
     * 如果音乐正在播放，则停止音乐
     */
    private void pauseMusic() {
        // Music is stopped, not paused, and only when it is currently playing.
        if (MusicPlayer.isPlaying()) {
            MusicPlayer.stopMusic();
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            // Immersive sticky flags are applied again on every focus change, whether focus was
            // gained or lost, so the bars hide again after they were shown.
            int uiOption = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOption);
        }
    }
}
