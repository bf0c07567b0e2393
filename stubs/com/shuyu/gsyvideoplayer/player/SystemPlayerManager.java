// Stand-in for GSYVideoPlayer's SystemPlayerManager: the system MediaPlayer core, selectable but without an engine.
package com.shuyu.gsyvideoplayer.player;

public class SystemPlayerManager implements IPlayerManager {
}
