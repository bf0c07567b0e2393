package com.veldanix.meten_me.model.entity;

/**
 * The monthly questionnaire push task: the launch dialog shows its title and content, and its link
 * opens in the web screen with its message id.
 */
public class Questionnaire {
    private int msgId;
    private String msgTitle;
    private String msgContent;
    /**
     * Opened as given; nothing here checks that it is non-null or non-empty.
     */
    private String linkUrl;

    public int getMsgId() {
        return msgId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
