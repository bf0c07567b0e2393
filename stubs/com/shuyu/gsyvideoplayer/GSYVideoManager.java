// Stand-in for GSYVideoPlayer's GSYVideoManager: the shared manager remembering which player view holds the (absent) media, and leaving fullscreen for it.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class GSYVideoManager implements GSYVideoViewBridge {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private GSYBaseVideoPlayer listener;
    private GSYBaseVideoPlayer lastListener;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public GSYBaseVideoPlayer listener() {
        return listener;
    }

    public void setListener(GSYBaseVideoPlayer listener) {
        this.listener = listener;
    }

    @Override
    public void setLastListener(GSYBaseVideoPlayer lastListener) {
        this.lastListener = lastListener;
    }

    // No stream is ever opened, so there is nothing to stop.
    @Override
    public void stop() {
    }

    // Nothing is cached by this stand-in.
    public void clearAllDefaultCache(Context context) {
    }

    public static void onPause() {
        if (INSTANCE.listener != null) {
            INSTANCE.listener.onVideoPause();
        }
    }

    public static void onResume() {
        if (INSTANCE.listener != null) {
            INSTANCE.listener.onVideoResume(true);
        }
    }

    /**
     * Here both players are only forgotten; GSYVideoPlayer also tells the current player it
     * completed and releases the media player.
     */
    public static void releaseAllVideos() {
        INSTANCE.listener = null;
        INSTANCE.lastListener = null;
    }

    public static boolean isFullState(Activity activity) {
        return isFull(activity);
    }

    /** Returns true when a fullscreen player of this activity was brought back. */
    public static boolean backFromWindowFull(Context context) {
        if (!isFull(context)) {
            return false;
        }
        INSTANCE.listener.clearFullscreenLayout();
        return true;
    }

    private static boolean isFull(Context context) {
        GSYBaseVideoPlayer player = INSTANCE.listener;
        return player != null && player.isIfCurrentIsFullscreen() && player.getActivityContext() == context;
    }
}
