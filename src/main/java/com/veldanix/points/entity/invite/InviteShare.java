package com.veldanix.points.entity.invite;

/**
 * What an invite share carries: title, subtitle, image, the invite link and the guide link.
 */
public class InviteShare {
    private String title;
    private String subtitle;
    private String sharedImgUrl;
    private String sharedUrl;
    private String leadUrl;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSharedImgUrl() {
        return sharedImgUrl;
    }

    /**
     * sharedUrl is the invite link itself; leadUrl is the guide link, carried separately.
     */
    public String getSharedUrl() {
        return sharedUrl;
    }

    public String getLeadUrl() {
        return leadUrl;
    }
}
