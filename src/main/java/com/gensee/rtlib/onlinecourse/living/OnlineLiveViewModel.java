/*
 * Shared ViewModel that passes live-course UI events between screens as LiveData: operation codes,
 * flex-view state, the user to chat with, a filter action, and a small-window flag. Each setter
 * uses postValue, so it may be called from any thread. Observers receive only the latest value
 * when several posts happen before the main thread runs.
 */
package com.gensee.rtlib.onlinecourse.living;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gensee.routine.UserInfo;

public class OnlineLiveViewModel extends ViewModel {
    //need to check the remaining video or wawer
    public static final int WINDOWS_NEDD = 20;
    //request windows
    public static final int ACK_WINDO_NEED = 21;
    //give up
    public static final int WINDOW_GIVE_UP = 22;

    // A请求音视频
    public static final int A_SING_GET_VIDEO = 0;
    // A请求课件
    public static final int A_SING_GET_WARE = 1;
    // B同意音视频
    public static final int A_SING_ACK_VIDEO = 5;
    // B同意课件
    public static final int A_SING_ACK_WARE = 6;
    // B拒绝音视频
    public static final int B_SING_GIVE_UP_VIDEO = 10;
    // B拒绝课件
    public static final int B_SING_GIVE_UP_WARE = 11;
    // A收到其它人同意音视频
    public static final int B_SING_ACK_VIDEO = 12;
    // A收到其它人同意课件
    public static final int B_SING_ACK_WARE = 13;


    /**
     * Values meant for flexViewChange.
     */
    public static final int FLEX_VIEW_SMALL_WINDOW = 1;
    public static final int FLEX_VIEW_LARGE_WINDOW = 2;
    public static final int FLEX_VIEW_VIDEO_CLOSED = 3;
    public static final int FLEX_VIEW_VIDEO_OPEN = 4;


    /**
     * Values meant for action: filter the chat to messages involving me, or stop filtering.
     */
    public static final int ACTION_FILTER_ME = 1001;
    public static final int ACTION_STOP_FILTER = 1002;

    /**
     * Holds whichever int setOperate last posted.
     */
    public MutableLiveData<Integer> operate = new MutableLiveData<>();
    public MutableLiveData<Integer> flexViewChange = new MutableLiveData<>();
    public MutableLiveData<UserInfo> chatWithSomeone = new MutableLiveData<>();
    public MutableLiveData<Integer> action = new MutableLiveData<>();
    /**
     * No setter here; callers post to this flag directly.
     */
    public MutableLiveData<Boolean> playerSmallWindow = new MutableLiveData<>();

    public void setOperate(int op) {
        operate.postValue(op);
    }

    public void setFlexViewChange(int state) {
        flexViewChange.postValue(state);
    }

    /**
     * Null is dropped, so this method never makes observers receive null.
     */
    public void chatWithPeople(UserInfo info) {
        if (info == null) {
            return;
        }
        chatWithSomeone.postValue(info);
    }

    public void setAction(int action) {
        this.action.postValue(action);
    }
}
