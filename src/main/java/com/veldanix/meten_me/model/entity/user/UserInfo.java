package com.veldanix.meten_me.model.entity.user;

import java.util.List;

/**
 * The signed-in user as login returns it. KAccountManger stores it as Gson JSON, and the "meData"
 * component hands the same JSON to other modules as a map, so branchName and realMobile are kept
 * for those readers although nothing here reads them. sex is 102 for male, 103 for female.
 */
public class UserInfo {
    private int userId;
    private int emeUserId;
    private String userEName;
    private String userCName;
    private String avatarUrl;
    /**
     * A primitive int, unlike PunchCardRank's Integer: a missing value reads as 0, which is
     * neither 102 nor 103.
     */
    private int sex;
    private String phone;
    /**
     * Kept for the meData readers; removing or renaming it changes the JSON that other modules
     * receive.
     */
    private String realMobile;
    private int areaId;
    /**
     * Kept for the same reason as realMobile, since other modules read it from the map.
     */
    private String branchName;
    private int level;
    private boolean openStudent;
    private int curProductId;
    private int curProductLevelId;
    private String curProductLevelName;
    private List<EmeProduct> emeProducts;

    public int getUserId() {
        return userId;
    }

    public int getEmeUserId() {
        return emeUserId;
    }

    public String getUserEName() {
        return userEName;
    }

    /**
     * Only userEName, avatarUrl, level and curProductId have setters; every other field keeps its
     * login value.
     */
    public void setUserEName(String userEName) {
        this.userEName = userEName;
    }

    public String getUserCName() {
        return userCName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    public int getAreaId() {
        return areaId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isOpenStudent() {
        return openStudent;
    }

    public int getCurProductId() {
        return curProductId;
    }

    public void setCurProductId(int curProductId) {
        this.curProductId = curProductId;
    }

    public int getCurProductLevelId() {
        return curProductLevelId;
    }

    public String getCurProductLevelName() {
        return curProductLevelName;
    }

    public List<EmeProduct> getEmeProducts() {
        return emeProducts;
    }
}
