/*
 * Holds recorded-course playback state in LiveData: the playlist, the current video and ware
 * operation codes. hasNext() and playNext() find the current video in the playlist with indexOf,
 * so they depend on BackVideo equality and on playVideos having been set.
 */
package com.gensee.rtlib.onlinecourse.recording;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gensee.rtlib.model.entity.BackVideo;

import java.util.List;

public class OnlineRecordViewModel extends ViewModel {
    /**
     * Codes meant for the wareOperate LiveData.
     */
    public static final int WARE_SING_NEED = 1;
    public static final int WARE_SING_RESPOND = 2;
    public static final int WARE_SING_RETURN = 3;

    public static final int PLAY_STATE_COMPLETE = 101;


    public MutableLiveData<Integer> wareOperate = new MutableLiveData<>();

    public MutableLiveData<BackVideo> currentVideo = new MutableLiveData<>();
    public MutableLiveData<List<BackVideo>> playVideos = new MutableLiveData<>();


    public boolean hasNext() {
        BackVideo curVideo = currentVideo.getValue();
        List<BackVideo> backVideos = playVideos.getValue();
        // indexOf returns -1 for an absent or null current video, which counts as having a next
        // item in any non-empty list. In a 3-item list, index 1 gives true and index 2 gives
        // false.
        if (backVideos.indexOf(curVideo) < backVideos.size() - 1) {
            return true;
        } else {
            return false;
        }
    }

    public void playNext() {
        BackVideo curVideo = currentVideo.getValue();
        List<BackVideo> backVideos = playVideos.getValue();
        if (curVideo == null) {
            if (backVideos != null && !backVideos.isEmpty()) {
                // postValue delivers asynchronously, so currentVideo.getValue() may still return
                // the old video right after this call.
                currentVideo.postValue(backVideos.get(0));
            }
        } else {
            // An absent current video gives -1, so playback moves to the first item; at the last
            // item nothing is posted.
            int index = backVideos.indexOf(curVideo);
            if (index < backVideos.size() - 1) {
                currentVideo.postValue(backVideos.get(index + 1));
            }

        }

    }

}
