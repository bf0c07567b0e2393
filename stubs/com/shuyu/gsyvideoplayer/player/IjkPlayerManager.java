// Stand-in for GSYVideoPlayer's IjkPlayerManager: the IjkPlayer core, selectable but without an engine.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager implements IPlayerManager {
}
