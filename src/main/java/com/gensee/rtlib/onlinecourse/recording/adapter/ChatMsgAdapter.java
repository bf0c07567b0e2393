/*
 * Common contract that lets the discussion screen append chat history pages to either chat list
 * adapter.
 */
package com.gensee.rtlib.onlinecourse.recording.adapter;

import com.gensee.entity.ChatMsg;

import java.util.List;

public interface ChatMsgAdapter {
    boolean isEmpty();

    void loadMore(List<ChatMsg> msgList, boolean hasMoreMsg);
}
