/*
 * Callbacks a video player sends: errors, play state changes, buffering, seeks, progress and
 * duration once prepared.
 */
package com.gensee.rtlib.model;

public interface OnVideoPlayListener {
    void error(int err, String error);
    void playStart();
    void playResume();
    void playPause();
    void playStop();
    void bufferStart();
    void bufferComplete();
    /**
     * 进度条改变
     */
    void progress(int pos);

    void seek(int ms);

    void playPrepare(int videoDuration);

}
