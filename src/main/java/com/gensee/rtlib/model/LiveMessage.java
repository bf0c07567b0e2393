/*
 * Wraps one entry of a live chat list: either a chat message carrying a ChatMsg, or a plain notify
 * text. Which constructor is used decides messageType. The isPrivate, isPublic and isTeacher
 * checks read the ChatMsg, so they apply only to chat entries.
 */
package com.gensee.rtlib.model;

import com.gensee.common.RoleType;
import com.gensee.entity.ChatMsg;

public class LiveMessage {
    public static final int TYPE_CHAT = 0;
    public static final int TYPE_NOTIFY = 1;
    private ChatMsg chatMsg;
    private int messageType;
    private boolean isSelfSend;

    private String content;

    public LiveMessage(String content) {
        this.content = content;
        messageType = TYPE_NOTIFY;
    }

    public LiveMessage(boolean isSelfSend, ChatMsg chatMsg) {
        this.isSelfSend = isSelfSend;
        this.chatMsg = chatMsg;
        messageType = TYPE_CHAT;
    }

    public boolean isSelfSend() {
        return isSelfSend;
    }

    public ChatMsg getChatMsg() {
        return chatMsg;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Chat message type 2 counts as private; isPublic treats every other value as public.
     */
    public boolean isPrivate() {
        return chatMsg.getChatMsgType() == 2;
    }

    public boolean isPublic() {
        return chatMsg.getChatMsgType() != 2;
    }

    /**
     * The sender counts as a teacher when its role is neither web attendee nor attendee.
     */
    public boolean isTeacher() {

        return !RoleType.isAttendeeWeb(chatMsg.getSenderRole()) && !RoleType.isAttendee(chatMsg.getSenderRole());
    }
}
