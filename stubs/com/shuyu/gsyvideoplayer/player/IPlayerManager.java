// Stand-in for GSYVideoPlayer's IPlayerManager: the type of a player core.
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
}
