// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: shows the player state on the control views (loading, start button, error, completion); the layout and icons come from the subclass.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import moe.codeest.enviews.ENDownloadView;

public abstract class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract void updateStartImage();

    @Override
    protected void resolveUIState(int state) {
        switch (state) {
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            // Normal, playing and pause share this branch here, touching only the loading view and
            // start button; GSYVideoPlayer gives each state its own method that also sets the bars
            // and thumb.
            default:
                boolean loading = state == CURRENT_STATE_PREPAREING;
                setViewShowState(mLoadingProgressBar, loading ? VISIBLE : INVISIBLE);
                if (mLoadingProgressBar instanceof ENDownloadView) {
                    if (loading) {
                        ((ENDownloadView) mLoadingProgressBar).start();
                    } else {
                        ((ENDownloadView) mLoadingProgressBar).reset();
                    }
                }
                setViewShowState(mStartButton, loading ? INVISIBLE : VISIBLE);
                updateStartImage();
                break;
        }
    }

    protected void changeUiToError() {
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        updateStartImage();
    }

    protected void changeUiToCompleteShow() {
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        updateStartImage();
    }
}
