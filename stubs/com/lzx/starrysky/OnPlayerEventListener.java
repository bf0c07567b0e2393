// Working replacement for StarrySky's OnPlayerEventListener: told of every player stage change.
package com.lzx.starrysky;

import com.lzx.starrysky.playback.PlaybackStage;

public interface OnPlayerEventListener {
    void onPlaybackStageChange(PlaybackStage stage);
}
