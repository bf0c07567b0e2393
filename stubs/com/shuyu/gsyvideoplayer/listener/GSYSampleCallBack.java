// Stand-in for GSYVideoPlayer's GSYSampleCallBack: player events, each doing nothing until overridden.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void onStartPrepared(String url, Object... objects) {
    }

    public void onPrepared(String url, Object... objects) {
    }

    public void onClickStartIcon(String url, Object... objects) {
    }

    public void onClickStartError(String url, Object... objects) {
    }

    public void onClickStartThumb(String url, Object... objects) {
    }

    public void onClickStop(String url, Object... objects) {
    }

    public void onClickResume(String url, Object... objects) {
    }

    public void onPlayError(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
