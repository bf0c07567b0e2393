package com.veldanix.meten_me.nettask.dto;

/**
 * The exercise paper started for a preview or review. Callers overwrite title with their own
 * "type (level lesson)" text before opening the paper.
 */
public class InitTestDto {

    /**
     * testId and testUrl stay as returned; only title is changed by callers.
     */
    private int testId;
    private String testUrl;
    private String title;

    public int getTestId() {
        return testId;
    }

    public String getTestUrl() {
        return testUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
