// Working replacement for StarrySky's player control: the play list, the song playing, and the stage listeners, over a MediaPlayer Playback.
package com.lzx.starrysky;

import android.content.Context;
import android.text.TextUtils;

import com.lzx.basecode.Playback;
import com.lzx.basecode.SongInfo;
import com.lzx.starrysky.notification.INotification;
import com.lzx.starrysky.playback.PlaybackStage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlayerControl {
    private final List<SongInfo> playList = new ArrayList<>();
    private final Map<String, OnPlayerEventListener> listeners = new LinkedHashMap<>();
    private final Playback playback = new Playback(this::onStage);
    private INotification notification;

    PlayerControl(Context context, StarrySkyConfig config) {
        if (config != null && config.openNotification && config.notificationFactory != null) {
            notification = config.notificationFactory.build(context, config.notificationConfig);
        }
    }

    public List<SongInfo> getPlayList() {
        return playList;
    }

    public void updatePlayList(List<SongInfo> list) {
        playList.clear();
        playList.addAll(list);
    }

    public void clearPlayList() {
        playList.clear();
    }

    public void playMusicByInfo(SongInfo info) {
        playback.play(info);
    }

    /** An id that is not in the play list is ignored. */
    public void playMusicById(String songId) {
        int index = indexOf(songId);
        if (index >= 0) {
            playback.play(playList.get(index));
        }
    }

    /** Moves within the play list; nothing happens past either end. */
    public void skipToNext() {
        skip(1);
    }

    public void skipToPrevious() {
        skip(-1);
    }

    // Songs are matched by id, since the list may have been rebuilt with new SongInfo objects.
    private void skip(int step) {
        int index = indexOf(getNowPlayingSongId());
        if (index >= 0 && index + step >= 0 && index + step < playList.size()) {
            playback.play(playList.get(index + step));
        }
    }

    private int indexOf(String songId) {
        for (int i = 0; i < playList.size(); i++) {
            if (TextUtils.equals(playList.get(i).getSongId(), songId)) {
                return i;
            }
        }
        return -1;
    }

    public void pauseMusic() {
        playback.pause();
    }

    public void stopMusic() {
        playback.stop();
    }

    public void seekTo(long position) {
        playback.seekTo(position);
    }

    /** Only the main player exists here, so the speed always goes to it. */
    public void onDerailleur(boolean refrain, float speed) {
        playback.setSpeed(speed);
    }

    public boolean isPlaying() {
        return playback.isPlaying();
    }

    public SongInfo getNowPlayingSongInfo() {
        return playback.getSongInfo();
    }

    public String getNowPlayingSongId() {
        SongInfo info = playback.getSongInfo();
        return info == null ? null : info.getSongId();
    }

    public long getPlayingPosition() {
        return playback.getPosition();
    }

    public long getBufferedPosition() {
        return playback.getBufferedPosition();
    }

    public long getDuration() {
        return playback.getDuration();
    }

    /** A listener added under a key already in use replaces the earlier one. */
    public void addPlayerEventListener(OnPlayerEventListener listener, String key) {
        listeners.put(key, listener);
    }

    public void removePlayerEventListener(String key) {
        listeners.remove(key);
    }

    void release() {
        playback.stop();
        listeners.clear();
        if (notification != null) {
            notification.hide();
        }
    }

    private void onStage(String stage, String errorMsg) {
        SongInfo info = playback.getSongInfo();
        if (notification != null) {
            notification.update(info, PlaybackStage.PLAYING.equals(stage));
        }
        PlaybackStage playbackStage = new PlaybackStage(stage, info, errorMsg);
        for (OnPlayerEventListener listener : new ArrayList<>(listeners.values())) {
            listener.onPlaybackStageChange(playbackStage);
        }
    }
}
