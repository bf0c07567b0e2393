// Stand-in for GSYVideoPlayer's GSYVideoViewBridge: the shared player manager as a player view sees it.
package com.shuyu.gsyvideoplayer.video.base;

public interface GSYVideoViewBridge {
    void setLastListener(GSYBaseVideoPlayer listener);

    void stop();
}
