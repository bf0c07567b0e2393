// Plain stand-in for the live SDK's chat callback.
package com.gensee.callback;

import com.gensee.entity.ChatMsg;

public interface IChatCallBack {
    void onChatJoinConfirm(boolean success);

    void onChatMessage(ChatMsg msg);

    void onChatCensor(long userId, String content);

    void onChatEnable(boolean isEnable);
}
