// Working replacement for StarrySky's Playback: plays one SongInfo at a time on android.media.MediaPlayer.
package com.lzx.basecode;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.text.TextUtils;

import com.lzx.starrysky.playback.PlaybackStage;

import java.io.IOException;

public class Playback {

    /** Receives each PlaybackStage constant as the player reaches it. */
    public interface Callback {
        void onStage(String stage, String errorMsg);
    }

    private final Callback callback;
    private MediaPlayer player;
    private SongInfo songInfo;
    private boolean prepared;
    private int bufferedPercent;
    private float speed = 1f;

    public Playback(Callback callback) {
        this.callback = callback;
    }

    /** The song loaded last; it stays after stop() so it can be played again. */
    public SongInfo getSongInfo() {
        return songInfo;
    }

    /** The loaded song (same id) resumes or restarts from its end; another song is loaded anew. */
    public void play(SongInfo info) {
        if (player != null && songInfo != null && TextUtils.equals(songInfo.getSongId(), info.getSongId())) {
            songInfo = info;
            if (prepared && !player.isPlaying()) {
                start();
            }
            return;
        }
        releasePlayer();
        songInfo = info;
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            start();
        });
        player.setOnBufferingUpdateListener((mp, percent) -> bufferedPercent = percent);
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                callback.onStage(PlaybackStage.BUFFERING, null);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mp.isPlaying()) {
                callback.onStage(PlaybackStage.PLAYING, null);
            }
            return false;
        });
        player.setOnCompletionListener(mp -> callback.onStage(PlaybackStage.IDEA, null));
        player.setOnErrorListener((mp, what, extra) -> {
            releasePlayer();
            callback.onStage(PlaybackStage.ERROR, "播放失败(" + what + "," + extra + ")");
            return true;
        });
        try {
            player.setDataSource(info.getSongUrl());
            player.prepareAsync();
            callback.onStage(PlaybackStage.BUFFERING, null);
        } catch (IOException e) {
            releasePlayer();
            callback.onStage(PlaybackStage.ERROR, e.getMessage());
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            callback.onStage(PlaybackStage.PAUSE, null);
        }
    }

    public void stop() {
        if (player != null) {
            releasePlayer();
            callback.onStage(PlaybackStage.IDEA, null);
        }
    }

    public void seekTo(long position) {
        if (prepared) {
            player.seekTo((int) position);
        }
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (isPlaying()) {
            applySpeed();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public long getPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public long getBufferedPosition() {
        return getDuration() * bufferedPercent / 100;
    }

    private void start() {
        player.start();
        applySpeed();
        callback.onStage(PlaybackStage.PLAYING, null);
    }

    // MediaPlayer takes a speed from API 23 on; older systems play at normal speed.
    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        bufferedPercent = 0;
    }
}
