/*
 * Extends the GSY standard player with a custom layout that adds a tip panel, a replay button, a
 * tip text and a playback speed button. Tapping the speed button opens a SpeedDialog seeded with
 * the current speed; choosing a speed applies it, closes the dialog and rewrites the label.
 * resolveUIState also rewrites that label on every state change. Error and completion show the tip
 * panel, and replay hides it and prepares the video again. The speed dialog is closed on error, on
 * completion and when switching to full screen.
 */
package com.veldanix.meten_ui.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten_ui.R;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.text.DecimalFormat;

import moe.codeest.enviews.ENDownloadView;

public class CustomVideoPlayer extends StandardGSYVideoPlayer {

   private static final String TAG = "CustomVideoPlayer";

   private RelativeLayout mTipLayout;
   private TextView mTvReplay;
   private TextView mTvTip;
   private TextView mTvChangeSpeed;
   private SpeedDialog mSpeedDialog;

   private static final int VIDEO_STATE_AUTO_COMPLETION = 1;

    /**
     * Created on first use and shared by the speed handler and resolveUIState; the pattern 0.00
     * turns 1f into 1.00 and 1.25f into 1.25.
     */
    private DecimalFormat decimalFormat = null;

    public CustomVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        // Each constructor turns on the library's Debuger logging.
        Debuger.enable();
    }

    public CustomVideoPlayer(Context context) {
        super(context);
        Debuger.enable();
    }

    public CustomVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        Debuger.enable();
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_video_player_standard;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mTipLayout = (RelativeLayout) findViewById(R.id.custom_video_player_tip_layout);
        mTvReplay = (TextView) findViewById(R.id.custom_video_player_replay_btn);
        mTvTip = (TextView) findViewById(R.id.custom_video_player_tv_tip);
        mTvChangeSpeed = findViewById(R.id.tv_speed);
        mTvReplay.setOnClickListener(this);
        mTipLayout.setOnClickListener(this);
        mTvChangeSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // A new dialog is made on each tap, and mSpeedDialog keeps only the latest one for
                // hideSpeedDialog.
                mSpeedDialog = SpeedDialog.newInstance(getSpeed());
                // The player's context must be an AppCompatActivity, or this cast throws
                // ClassCastException when the speed button is tapped.
                AppCompatActivity activity = (AppCompatActivity) context;
                mSpeedDialog.show(activity.getSupportFragmentManager(), new SpeedDialog.OnSpeedSelectListener() {
                    @Override
                    public void change(float speed) {
                        setSpeed(speed);
                        mSpeedDialog.dismiss();

                        if(decimalFormat == null){
                            decimalFormat = new DecimalFormat("0.00");
                        }
                        mTvChangeSpeed.setText(getResources().getString(R.string.text_speed,
                                decimalFormat.format(speed)));
                        onClickUiToggle();
                    }
                });
            }
        });
    }

    @Override
    protected void resolveUIState(int state) {
        // The base class applies the state first; the label is then set from getSpeed(), and the
        // null check covers a call made while mTvChangeSpeed is still unset.
        super.resolveUIState(state);

        float speed = getSpeed();
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat("0.00");
        }
        if (mTvChangeSpeed != null) {
            mTvChangeSpeed.setText(getResources().getString(R.string.text_speed,
                    decimalFormat.format(speed)));
        }
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.video_my_shrink;
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.video_my_enlarge;
    }

    @Override
    protected void updateStartImage() {
        // If mStartButton is some other view type, its image is left alone.
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            // Playing shows the pause image, error shows the error image, and every other state
            // shows the play image.
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.custom_video_player_click_pause_selector);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.video_click_error_selector);
            } else {
                imageView.setImageResource(R.drawable.custom_video_player_click_play_selector);
            }
        }
    }

    @Override
    protected void changeUiToError() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        // The setViewShowState override below ignores this INVISIBLE request for the thumbnail, so
        // the thumbnail keeps its current visibility.
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        // The lock button shows only in full screen with mNeedLockFull set, and is GONE otherwise.
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);

        setViewShowState(mTipLayout, VISIBLE);
        // Unlike completion, the error state leaves the start button as it is and also shows
        // mTvTip.
        setViewShowState(mTvTip, VISIBLE);

        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updateStartImage();
        hideSpeedDialog();
    }

    @Override
    protected void changeUiToCompleteShow() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);

        setViewShowState(mTipLayout, VISIBLE);

        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updateStartImage();
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);

        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;

        // Outside full screen the manager's last listener is cleared; in full screen it is kept.
        if (!mIfCurrentIsFullscreen)
            getGSYVideoManager().setLastListener(null);

        // Audio focus is given up and the keep-screen-on flag is cleared; the second step casts
        // getActivityContext() to Activity, so that cast must hold.
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        ((Activity) getActivityContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        releaseNetWorkState();

        // The completion callback fires only when a callback is set and this player is the
        // manager's current listener.
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            Debuger.printfLog("onAutoComplete");
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
        // With the screen locked, lockTouchLogic runs and the lock button is hidden.
        if (mLockCurScreen) {
            lockTouchLogic();
            mLockScreen.setVisibility(GONE);
        }

        setViewShowState(mTipLayout, VISIBLE);
        hideSpeedDialog();
    }

    public void hideSpeedDialog(){
        // Dismisses only a dialog that is showing; if no dialog has been made yet, nothing
        // happens.
        if(mSpeedDialog != null && mSpeedDialog.isVisible()){
            mSpeedDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Replay hides the tip panel, reports through onClickStartError and calls prepareVideo.
        // Every other view goes to the base handler, including taps on the tip panel itself.
        if (v.getId() == R.id.custom_video_player_replay_btn) {
            setViewShowState(mTipLayout, GONE);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
            }
            prepareVideo();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // The thumbnail is hidden here with setVisibility directly, because the setViewShowState
        // override refuses to hide it; VdsAgent is told of the change.
        if ((mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE)) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
            VdsAgent.onSetViewVisibility(mThumbImageViewLayout, INVISIBLE);
        }
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // the thumbnail may only ever be shown, never hidden, through this path
        if(view == mThumbImageViewLayout){
            if(visibility != VISIBLE){
                return;
            }
        }
        super.setViewShowState(view, visibility);
    }

    public void setReplayText(String text) {
        // Both text setters do nothing while their view is still null.
        if (mTvReplay != null) {
            mTvReplay.setText(text);
        }
    }

    public void setTipText(String text) {
        if (mTvTip != null) {
            mTvTip.setText(text);
        }
    }

    @Override
    protected void resolveFullVideoShow(Context context, GSYBaseVideoPlayer normalVideoPlayer, FrameLayout vp) {
        // The speed dialog is closed once the full-screen player is set up.
        super.resolveFullVideoShow(context, normalVideoPlayer, vp);
        hideSpeedDialog();
    }

    public TextView getTvChangeSpeed() {
        return mTvChangeSpeed;
    }
}
