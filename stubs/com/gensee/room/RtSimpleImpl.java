// Plain stand-in for the live SDK's room client: joining reads the room (users, chat, state) from the
// run's data fetched by RtComp; hand-up, mic, camera and room data need the room server and answer unavailable.
package com.gensee.room;

import android.content.Context;

import com.gensee.entity.InitParam;
import com.gensee.net.RunData;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

import java.util.HashMap;
import java.util.Map;

public abstract class RtSimpleImpl {
    /** domain -> {InitParam, room json} */
    public static final Map<String, Object[]> ROOMS = new HashMap<>();
    private final RtSdk rtSdk = new RtSdk();

    public RtSdk getRtSdk() {
        return rtSdk;
    }

    public void joinWithParam(String pwd, String domain) {
        Object[] room = ROOMS.get(domain);
        if (room == null) {
            onRoomJoin(-1, null, false);
            return;
        }
        InitParam p = (InitParam) room[0];
        RtSdk.Room data = RunData.GSON.fromJson((String) room[1], RtSdk.Room.class);
        UserInfo self = new UserInfo(p.getUserId(), p.getNickName(), p.getUserData(), 8);
        rtSdk.join(p.getNumber(), p.getDomain(), self, data);
        onRoomJoin(0, self, data.chatMode != 0);
        if (rtSdk.chatCallback != null) rtSdk.chatCallback.onChatJoinConfirm(true);
        if (data.users != null) for (UserInfo u : data.users) onRoomUserJoin(u);
        onChatMode(data.chatMode);
        onRoomPublish(data.state == null ? State.S_NONE : data.state);
        if (data.chats != null && rtSdk.chatCallback != null) {
            for (com.gensee.entity.ChatMsg m : data.chats) rtSdk.chatCallback.onChatMessage(m);
        }
    }

    public void leave(boolean endRoom) {
        onRelease(0);
    }

    public void setGSDocViewGx(GSDocViewGx view) {
    }

    public void setVideoView(GSVideoView view) {
    }

    public void displayVideo() {
    }

    public void unDisplayVideo() {
    }

    public abstract Context onGetContext();

    public void onInit(boolean ok) {
    }

    public void onJoin(boolean ok) {
    }

    public void onRoomJoin(int err, UserInfo self, boolean chatOn) {
    }

    public void onRoomPublish(State state) {
    }

    public void onChatMode(int mode) {
    }

    public void onRoomReconnecting() {
    }

    protected void onVideoStart() {
    }

    protected void onVideoEnd() {
    }

    public void onRoomUserJoin(UserInfo user) {
    }

    public void onRoomUserLeave(UserInfo user) {
    }

    public void onRoomUserUpdate(UserInfo user) {
    }

    public void onAudioMicOpened() {
    }

    public void onAudioMicClosed() {
    }

    public void onVideoCameraOpened() {
    }

    public void onRoomBroadcastMsg(String msg) {
    }

    public void onRoomHandup(long id, String data) {
    }

    public void onRoomHanddown(long id) {
    }

    protected void onRelease(int reason) {
    }

    public void onRoomData(String key, long id) {
    }

    public void onRoomLeave(int reason) {
    }
}
