// Stand-in for GSYVideoPlayer's Exo2PlayerManager: the ExoPlayer core, selectable but without an engine.
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public class Exo2PlayerManager implements IPlayerManager {
}
