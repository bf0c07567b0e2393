// Plain stand-in for the live SDK's room API over the run's data; chat is sent to
// https://<domain>/gensee/live/<number>/chat and succeeds when the data answers it.
package com.gensee.room;

import com.gensee.callback.IChatCallBack;
import com.gensee.entity.ChatMsg;
import com.gensee.net.RunData;
import com.gensee.routine.IDCInfo;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.view.beauty.GSLocalVideoView;

import java.util.ArrayList;
import java.util.List;

public class RtSdk {
    /** A room as the run's data gives it. */
    static class Room {
        State state;
        int chatMode;
        List<UserInfo> users;
        List<ChatMsg> chats;
        IDCInfo[] idcs;
        String curIdc;
    }

    IChatCallBack chatCallback;
    private String number;
    private String domain;
    private UserInfo self;
    private Room room = new Room();
    private final List<UserInfo> users = new ArrayList<>();

    void join(String number, String domain, UserInfo self, Room room) {
        this.number = number;
        this.domain = domain;
        this.self = self;
        this.room = room;
        users.clear();
        users.add(self);
        if (room.users != null) users.addAll(room.users);
    }

    private static void unavailable(OnTaskRet ret) {
        if (ret != null) ret.onTaskRet(false, -1, "unavailable");
    }

    public UserInfo getSelfUserInfo() { return self; }

    public List<UserInfo> getAllUsers() { return users; }

    public int getChatMode() { return room.chatMode; }

    public IDCInfo[] getIDCs() { return room.idcs == null ? new IDCInfo[0] : room.idcs; }

    public String getCurIDC() { return room.curIdc; }

    public void setCurIDC(String id, OnTaskRet ret) {
        room.curIdc = id;
        if (ret != null) ret.onTaskRet(true, 0, null);
    }

    public void setChatCallback(IChatCallBack callback) { chatCallback = callback; }

    public void setLocalVideoView(GSLocalVideoView view) {
    }

    public void chatWithPublic(ChatMsg msg, OnTaskRet ret) { chat(msg, ret); }

    public void chatWithPersion(ChatMsg msg, OnTaskRet ret) { chat(msg, ret); }

    private void chat(ChatMsg msg, OnTaskRet ret) {
        boolean ok = RunData.request(domain, "live/" + number + "/chat", RunData.GSON.toJson(msg), new String[1]) == 200;
        ret.onTaskRet(ok, ok ? 0 : -1, null);
    }

    public void roomHandup(String data, OnTaskRet ret) { unavailable(ret); }

    public void roomHanddown(boolean b, OnTaskRet ret) { unavailable(ret); }

    public void roomSetData(String key, long value, OnTaskRet ret) { unavailable(ret); }

    public void audioOpenMic(OnTaskRet ret) { unavailable(ret); }

    public void audioCloseMic(OnTaskRet ret) { unavailable(ret); }

    public void videoOpenCamera(OnTaskRet ret) { unavailable(ret); }

    public void videoCloseCamera(OnTaskRet ret) { unavailable(ret); }
}
