/*
 * Passes player state from the audio screen to its observers as a pair of behavior code and
 * numeric song id, along with a play-request channel and a flag to block paging.
 */
package com.veldanix.meten_me.uik.course.elib.audioplayer;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.veldanix.meten.TwoCouple;

public class AudioPlayerViewModel extends ViewModel {
    public static final int PLAYER_STOP = 3;
    public static final int PLAYER_PLAYING = 4;
    public static final int STOP_ALL = 5;
    public MutableLiveData<TwoCouple<Integer, Integer>> playerBehavior = new MutableLiveData<>();
    public MutableLiveData<Integer> play = new MutableLiveData<>();
    public MutableLiveData<Boolean> viewPagerNoScroll = new MutableLiveData<>();

    /**
     * postValue lets this run off the main thread. A null or non-numeric song id becomes -1, so
     * "12" with PLAYER_PLAYING posts (4, 12).
     */
    public void updatePlayerState(int behavior, String songId) {
        int id;
        try {
            id = Integer.valueOf(songId);
        } catch (Exception e) {
            id = -1;
        }
        TwoCouple<Integer, Integer> couple = new TwoCouple<>(behavior, id);
        playerBehavior.postValue(couple);
    }
}
