// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer: keeps a player's url, state, speed, lock and fullscreen flag and drives the control views of getLayoutId(); it decodes and renders nothing, so a started video stays preparing.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements View.OnClickListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mOriginUrl;
    protected String mTitle;
    protected float mSpeed = 1f;
    protected long mCurrentPosition;
    protected long mSaveChangeViewTIme;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mNeedLockFull;
    protected boolean mLockCurScreen;
    protected AudioManager mAudioManager;
    // Nothing plays, so there is no audio focus to follow.
    protected AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = focusChange -> {
    };
    protected GSYSampleCallBack mVideoAllCallBack = new GSYSampleCallBack();
    protected LockClickListener mLockClickListener;

    // Control views, looked up by id name in the inflated layout; missing ones stay null.
    protected View mStartButton;
    protected View mTopContainer;
    protected View mBottomContainer;
    protected View mLoadingProgressBar;
    protected View mBottomProgressBar;
    protected View mLockScreen;
    protected View mBackButton;
    protected View mFullscreenButton;
    protected ViewGroup mThumbImageViewLayout;
    protected TextView mTitleTextView;

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    public abstract int getShrinkImageRes();

    public abstract int getEnlargeImageRes();

    protected abstract void resolveUIState(int state);

    protected void init(Context context) {
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        View.inflate(context, getLayoutId(), this);
        mStartButton = find("start");
        mTopContainer = find("layout_top");
        mBottomContainer = find("layout_bottom");
        mLoadingProgressBar = find("loading");
        mBottomProgressBar = find("bottom_progressbar");
        mLockScreen = find("lock_screen");
        mBackButton = find("back");
        mFullscreenButton = find("fullscreen");
        mThumbImageViewLayout = (ViewGroup) find("thumb");
        mTitleTextView = (TextView) find("title");
        for (View view : new View[]{mStartButton, mThumbImageViewLayout, mLockScreen}) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    private View find(String idName) {
        return findViewById(getResources().getIdentifier(idName, "id", getContext().getPackageName()));
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mThumbImageViewLayout && mCurrentState == CURRENT_STATE_NORMAL) {
            mVideoAllCallBack.onClickStartThumb(mOriginUrl, mTitle, this);
            prepareVideo();
        } else if (v == mLockScreen) {
            lockTouchLogic();
        }
    }

    private void clickStartIcon() {
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_AUTO_COMPLETE:
                mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
                prepareVideo();
                break;
            case CURRENT_STATE_ERROR:
                mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
                prepareVideo();
                break;
            case CURRENT_STATE_PLAYING:
                mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                onVideoPause();
                break;
            case CURRENT_STATE_PAUSE:
                mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
                onVideoResume(false);
                break;
            default:
                break;
        }
    }

    /** Takes the shared manager and shows loading; with no engine behind it, nothing follows. */
    protected void prepareVideo() {
        GSYVideoManager.instance().setListener(this);
        mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        resolveUIState(state);
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void onClickUiToggle() {
        int visibility = mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE;
        setViewShowState(mTopContainer, visibility);
        setViewShowState(mBottomContainer, visibility);
    }

    protected void lockTouchLogic() {
        // Only the flag flips and the listener is told in this stub; GSYVideoPlayer also swaps the
        // lock icon and, on locking, hides the control bars.
        mLockCurScreen = !mLockCurScreen;
        if (mLockClickListener != null) {
            mLockClickListener.onClick(mLockScreen, mLockCurScreen);
        }
    }

    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        mCurrentPosition = 0;
        mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
    }

    // No frames are drawn, so no surface ever updates.
    public void onSurfaceUpdated(Surface surface) {
    }

    // No network watcher is started here.
    protected void releaseNetWorkState() {
    }

    public void onVideoPause() {
        // Nothing in this stub moves a player to PLAYING, since no engine reports that preparation
        // ended, so pause and resume act only once a subclass has set that state.
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume(boolean seek) {
        // The seek argument is ignored in this stub, unlike GSYVideoPlayer, which uses it to go
        // back to the saved position on resume.
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void release() {
        if (isCurrentMediaListener()) {
            GSYVideoManager.releaseAllVideos();
        }
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    protected boolean isCurrentMediaListener() {
        return GSYVideoManager.instance().listener() == this;
    }

    public GSYVideoViewBridge getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /** Fullscreen is shown in place, so this player is always the current one. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    /** Marks this player fullscreen and hands it the shared manager; the bars are left to the activity. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // GSYVideoPlayer builds a second player inside the activity's content view and returns
        // that one; this stub flags itself fullscreen and returns itself.
        GSYVideoManager manager = GSYVideoManager.instance();
        manager.setLastListener(manager.listener());
        manager.setListener(this);
        Activity activity = (Activity) getActivityContext();
        resolveFullVideoShow(context, this, activity.findViewById(Window.ID_ANDROID_CONTENT));
        mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, this);
        return this;
    }

    protected void resolveFullVideoShow(Context context, GSYBaseVideoPlayer normalVideoPlayer, FrameLayout vp) {
        mIfCurrentIsFullscreen = true;
        setFullscreenImage(getShrinkImageRes());
    }

    public void clearFullscreenLayout() {
        // Only the flag, icon and callback change in this stub; GSYVideoPlayer also removes its
        // fullscreen copy from the content view and restores the normal player.
        mIfCurrentIsFullscreen = false;
        setFullscreenImage(getEnlargeImageRes());
        mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
    }

    private void setFullscreenImage(int res) {
        if (mFullscreenButton instanceof ImageView) {
            ((ImageView) mFullscreenButton).setImageResource(res);
        }
    }

    /** Landscape enters fullscreen, portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mIfCurrentIsFullscreen) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (mIfCurrentIsFullscreen) {
            GSYVideoManager.backFromWindowFull(activity);
        }
    }

    public Context getActivityContext() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    public void setUp(String url) {
        mOriginUrl = url;
    }

    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.removeAllViews();
            mThumbImageViewLayout.addView(view);
        }
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        // Only stored in this stub; GSYVideoPlayer also passes the speed on to the shared manager
        // for the playing media.
        mSpeed = speed;
    }

    /** Nothing is loaded, so there is no duration to report. */
    public int getDuration() {
        return 0;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }
}
