/*
 * setData gets the whole cached chat list and loadSucceed each new page, both with a more-pages
 * flag.
 */
package com.gensee.rtlib.model.record;

import com.gensee.entity.ChatMsg;

import java.util.List;

public interface OnChatMsgListener {
    void loadSucceed(List<ChatMsg> chatMsgs, boolean isMoreMsg);

    void setData(List<ChatMsg> chatMsgs, boolean isMoreMsg);
}
