// Plain stand-in for the live/VOD SDK's chat message.
package com.gensee.entity;

public class ChatMsg {
    private String content;
    private String richText;
    private int chatMsgType;
    private String id;
    private long senderId;
    private String sender;
    private int senderRole;
    private long receiverId;

    public ChatMsg(String content, String richText, int chatMsgType, String id) {
        this.content = content;
        this.richText = richText;
        this.chatMsgType = chatMsgType;
        this.id = id;
    }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getRichText() { return richText; }
    public void setRichText(String richText) { this.richText = richText; }
    public int getChatMsgType() { return chatMsgType; }
    public long getSenderId() { return senderId; }
    public void setSenderId(long senderId) { this.senderId = senderId; }
    public String getSender() { return sender; }
    public void setSender(String sender) { this.sender = sender; }
    public int getSenderRole() { return senderRole; }
    public void setSenderRole(int senderRole) { this.senderRole = senderRole; }
    public long getReceiverId() { return receiverId; }
    public void setReceiverId(long receiverId) { this.receiverId = receiverId; }
}
