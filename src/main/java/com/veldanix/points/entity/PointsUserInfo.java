package com.veldanix.points.entity;

/**
 * The points account: its coins and experience (MyCoins), the user's SA (study adviser), region and school.
 */
public class PointsUserInfo extends MyCoins {
    private boolean isFirstSign;
    private String saEName;
    private String saCName;
    private String saMobile;
    /**
     * Ids of the user's region and school; areaName is the region's display name.
     */
    private int areaId;
    private String areaName;
    private int branchId;

    /**
     * The getter keeps the field's full name, so the bean property reads isFirstSign.
     */
    public boolean isIsFirstSign() {
        return isFirstSign;
    }

    public String getSaEName() {
        return saEName;
    }

    public String getSaCName() {
        return saCName;
    }

    public String getSaMobile() {
        return saMobile;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getBranchId() {
        return branchId;
    }
}
