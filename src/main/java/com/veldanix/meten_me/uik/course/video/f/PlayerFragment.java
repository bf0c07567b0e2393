/*
 * Plays one video URL with an optional cover image and reports viewing time to the host activity.
 * A callback object tracks timing: mBeginTime is reset on prepare, start and resume, and the
 * elapsed milliseconds are added to mVideoPlayTime on stop, error and automatic completion. When
 * playback completes, it leaves fullscreen and landscape, then calls the host's listener, keeping
 * the first completion apart from later ones. Lifecycle methods pause and resume the shared
 * GSYVideoManager, and onDestroy releases the players.
 */
package com.veldanix.meten_me.uik.course.video.f;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.GlideApp;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.uik.course.video.helper.VideoSetting;
import com.veldanix.meten_me.uik.course.video.viewmodel.IntroductionViewModel;
import com.veldanix.meten_ui.videoplayer.CustomVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class PlayerFragment extends Fragment {

    private CustomVideoPlayer videoPlayer;
    private OrientationUtils mOrientationUtils;
    private OnPlayerListener mOnPlayerListener;
    /**
     * True until the first completion. After that, completions go to playComplete instead of
     * firstPlayComplete.
     */
    private boolean isFirstPlayComplete = true;

    /**
     * When true, the first completion also shows a tip text on the player.
     */
    private boolean hasExercise;
    private String faceImg;
    private GSYVideoViewBridge mVideoManager;
    /**
     * Wall-clock time, in milliseconds, at which the current stretch of playback began.
     */
    private long mBeginTime;
    //视频总时间
    private int mPlayDuration;
    //视频播放时间
    private int mVideoPlayTime;
    private IntroductionViewModel mIntroductionViewModel;

    /**
     * The keys "hasExercise", "url" and "faceImg" must match the ones read in onViewCreated.
     */
    public static PlayerFragment newInstance(boolean hasE, String u, String faceImg) {
        Bundle args = new Bundle();
        args.putBoolean("hasExercise", hasE);
        args.putString("url", u);
        args.putString("faceImg", faceImg);
        PlayerFragment fragment = new PlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only if the host implements OnPlayerListener; otherwise completions
        // are not reported.
        if (context instanceof OnPlayerListener) {
            mOnPlayerListener = (OnPlayerListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOnPlayerListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onViewCreated having set mOrientationUtils and videoPlayer.
        mOrientationUtils.releaseListener();
        if (videoPlayer.getCurrentPlayer() != null) {
            videoPlayer.getCurrentPlayer().release();
            videoPlayer.release();
        }
        // Also releases every video the shared manager holds, not only this player.
        GSYVideoManager.releaseAllVideos();
        // Drops the callback object once playback is torn down.
        mGsySampleCallBack = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mIntroductionViewModel = ViewModelProviders.of(this).get(IntroductionViewModel.class);
        return inflater.inflate(R.layout.fragment_plyer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root of the inflated layout must itself be the CustomVideoPlayer, or this cast
        // throws.
        videoPlayer = (CustomVideoPlayer) view;
        mOrientationUtils = new OrientationUtils(getActivity(), videoPlayer);
        // Sensor-driven rotation is off; orientation changes only through the fullscreen button.
        mOrientationUtils.setEnable(false);
        hasExercise = getArguments().getBoolean("hasExercise");
        String u = getArguments().getString("url");
        faceImg = getArguments().getString("faceImg");
        player(u);
    }

    private void player(String u) {
        VideoSetting.statusBarDarken(getActivity());
        // The cover shows video_mask until Glide loads faceImg, and keeps it on failure. With an
        // empty or null URL nothing is loaded.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.video_mask);
        if (!TextUtils.isEmpty(faceImg)) {
            GlideApp.with(imageView)
                    .load(faceImg)
                    .placeholder(R.drawable.video_mask)
                    .fallback(R.drawable.video_mask)
                    .error(R.drawable.video_mask)
                    .into(imageView);
        }
        // Title, back button and speed control start hidden. The speed control is shown only while
        // fullscreen, via the callbacks below.
        TextView titleTextView = videoPlayer.getTitleTextView();
        titleTextView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(titleTextView, View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        TextView tvChangeSpeed = videoPlayer.getTvChangeSpeed();
        tvChangeSpeed.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvChangeSpeed, View.GONE);
        // mGsySampleCallBack is a field initializer, so it already exists when this runs. Touch
        // gestures are enabled, the video is cached while playing, and automatic rotation is off.
        new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setUrl(u)
                .setIsTouchWiget(true)
                .setShowFullAnimation(false)
                .setCacheWithPlay(true)
                .setVideoAllCallBack(mGsySampleCallBack)
                .setRotateViewAuto(false)
                .build(videoPlayer);
        // Kept so onAutoComplete can stop playback before reporting.
        mVideoManager = videoPlayer.getGSYVideoManager();
        videoPlayer.getFullscreenButton().setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Passes the current orientation to OrientationUtils, 1 for landscape and 0 otherwise,
            // before resolveByClick rotates the screen and the player goes fullscreen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mOrientationUtils.setIsLand(1);

            } else {
                mOrientationUtils.setIsLand(0);
            }
            mOrientationUtils.resolveByClick();
            videoPlayer.startWindowFullscreen(getActivity(), true, true);
        });
    }

    /**
     * Leaves window fullscreen, then returns to portrait if the screen is landscape, then reports
     * the duration and the accumulated play time.
     */
    private void playComplete() {
        if (videoPlayer.isIfCurrentIsFullscreen() && getActivity() != null) {
            GSYVideoManager.backFromWindowFull(getActivity());
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mOrientationUtils.backToProtVideo();
        }
        // Only the first completion sets the replay text and, when there is an exercise, the tip.
        if (isFirstPlayComplete) {
            isFirstPlayComplete = false;
            videoPlayer.setReplayText(getString(R.string.custom_video_player_click_to_replay));
            if (hasExercise){
                videoPlayer.setTipText(getString(R.string.preview_video_complete_tip));
            }
            if (mOnPlayerListener != null) {
                mOnPlayerListener.firstPlayComplete(mPlayDuration, mVideoPlayTime);
            }

        } else {
            if (mOnPlayerListener != null) {
                mOnPlayerListener.playComplete(mPlayDuration, mVideoPlayTime);
            }
        }
    }

    /**
     * Created with the fragment, so player() can pass it to the builder. Each stretch of playback
     * starts the clock and each stop adds to the total.
     */
    private GSYSampleCallBack mGsySampleCallBack = new GSYSampleCallBack() {
        @Override
        public void onStartPrepared(String url, Object... objects) {
            super.onStartPrepared(url, objects);
        }

        @Override
        public void onPrepared(String url, Object... objects) {
            super.onPrepared(url, objects);
            // Starts timing and reads the duration from the player once it is ready.
            mBeginTime = System.currentTimeMillis();
            mPlayDuration = videoPlayer.getDuration();
        }

        @Override
        public void onClickStartIcon(String url, Object... objects) {
            super.onClickStartIcon(url, objects);
            mBeginTime = System.currentTimeMillis();
        }

        @Override
        public void onClickStartError(String url, Object... objects) {
            super.onClickStartError(url, objects);
            mBeginTime = System.currentTimeMillis();
        }

        @Override
        public void onClickStop(String url, Object... objects) {
            super.onClickStop(url, objects);
            // Adds this stretch, for example begin 10000 and stop 25000 add 15000. The long
            // difference is narrowed to int by the compound assignment.
            mVideoPlayTime += System.currentTimeMillis() - mBeginTime;
        }

        @Override
        public void onClickResume(String url, Object... objects) {
            super.onClickResume(url, objects);
            mBeginTime = System.currentTimeMillis();
        }

        @Override
        public void onPlayError(String url, Object... objects) {
            super.onPlayError(url, objects);
            // Switches to restart wording and counts time played up to the error.
            videoPlayer.setReplayText(getString(R.string.custom_video_player_click_to_restart));
            videoPlayer.setTipText(getString(R.string.custom_video_player_video_loading_failed));
            mVideoPlayTime += System.currentTimeMillis() - mBeginTime;
        }

        @Override
        public void onAutoComplete(String url, Object... objects) {
            super.onAutoComplete(url, objects);
            mVideoPlayTime += System.currentTimeMillis() - mBeginTime;
            // Stops the manager before playComplete exits fullscreen and notifies the host.
            mVideoManager.stop();
            playComplete();
        }


        @Override
        public void onEnterFullscreen(String url, Object... objects) {
            super.onEnterFullscreen(url, objects);
            // The speed control is visible only while fullscreen.
            TextView tvChangeSpeed = videoPlayer.getTvChangeSpeed();
            tvChangeSpeed.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvChangeSpeed, View.VISIBLE);
        }

        @Override
        public void onQuitFullscreen(String url, Object... objects) {
            super.onQuitFullscreen(url, objects);
            // Returns the screen to portrait when leaving fullscreen.
            mOrientationUtils.backToProtVideo();
            TextView tvChangeSpeed = videoPlayer.getTvChangeSpeed();
            tvChangeSpeed.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvChangeSpeed, View.GONE);
        }
    };

    /**
     * Both methods receive the duration read at prepare time and the accumulated play time in
     * milliseconds.
     */
    public interface OnPlayerListener {
        void firstPlayComplete(int duration, int playTime);

        void playComplete(int duration, int playTime);
    }
}
