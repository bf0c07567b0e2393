/*
 * Describes one button entry as a link URL, an int button id and a visibility flag, and defines
 * ten int codes from 100 to 109.
 */
package com.veldanix.meten_me.model.entity;

public class Right {

    /**
     * The codes run 100 to 109 with no gaps, and 100 to 102 also appear in HomepageCourse, so a
     * value alone does not show which set it came from.
     */
    public static final int PERMISSION_PLAN = 100;
    public static final int GRAY_CONTROL_ADMISSION_LETTER = 101;
    public static final int GRAY_CONTROL_PRODUCT_HAS_CHANGED = 102;
    public static final int GRAY_CONTROL_USER_ACCOUNT_IS_INVALID = 103;
    public static final int GRAY_CONTROL_NET_COURSE_LIVE = 104;
    public static final int PERMISSION_BOOK = 105;
    public static final int PERMISSION_ONLINE_COURSE = 106;
    public static final int PERMISSION_TIMETABLE = 107;
    public static final int PERMISSION_POINTS = 108;
    public static final int PERMISSION_QR = 109;

    private String linkUrl;
    private int buttonId;
    private boolean isVisible;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getButtonId() {
        return buttonId;
    }

    public void setButtonId(int buttonId) {
        this.buttonId = buttonId;
    }

    /**
     * The getter is named isIsVisible because the field name starts with "is".
     */
    public boolean isIsVisible() {
        return isVisible;
    }

    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }
}
