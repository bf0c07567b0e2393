/*
 * Builds session join parameters for the current user from a profile that is loaded once and then
 * cached. getConfigParams fills a shared ConfigParams on first use from the data map of the
 * userInfo call, and every other method reads from that cache. configParams can replace the cache.
 * getInitParams and getLivingParmas copy the same profile into an InitParam and build the nickname
 * through getNetNickname, but they use a different user ID and join password.
 */
package com.gensee.rtlib.model;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;

import java.util.Map;

public class GetParamsUtils {

    /**
     * Offset added to the em user ID for live sessions. Its value is 1,000,000,000, so an emUserId
     * of 42 becomes user ID 1000000042. Adding an int to this long gives a long, so the sum cannot
     * overflow.
     */
    public static final long GENSEE_ID = 10_0000_0000;
    public static String OPEN_MARK = "[外]";
    /**
     * Cache shared by all static methods; null means not loaded yet, and the next getConfigParams
     * call will fetch it.
     */
    private static ConfigParams configParams;


    public static String getProfileUrl() {
        return getConfigParams().getProfileUrl();
    }

    public static int getUserId() {
        return getConfigParams().getUserId();
    }

    /**
     * Returns the cached profile and loads it only while the cache is null. If the call returns no
     * map, the new ConfigParams still stays cached with zero IDs and null strings, and later calls
     * do not fetch again.
     */
    public static ConfigParams getConfigParams() {
        if (configParams == null) {
            configParams = new ConfigParams();
            Map<String, Object> map = CC.obtainBuilder("meData").setActionName("userInfo").build().call().getDataMap();
            if (map != null) {
                int userId = (int) map.get("userId");
                int emUserId = (int) map.get("emeUserId");
                String levelName = (String) map.get("curProductLevelName");
                String nickName = (String) map.get("userEName");
                String url = (String) map.get("avatarUrl");
                configParams.setUserId(userId);
                configParams.setNickName(nickName);
                configParams.setEmUserId(emUserId);
                configParams.setLevelName(levelName);
                configParams.setProfileUrl(url);
            }
        }
        return configParams;
    }

    /**
     * Replaces the cached profile; passing null makes the next getConfigParams call fetch it
     * again.
     */
    public synchronized static void configParams(ConfigParams configParams){
        GetParamsUtils.configParams = configParams;
    }



    /**
     * Join parameters keyed by the plain user ID, with the profile URL sent as user data.
     */
    public static InitParam getInitParams(String subject) {

        InitParam initParam = new InitParam();
        initParam.setDomain("training.example");
        initParam.setJoinPwd("TRAINING_JOIN_PWD");
        initParam.setNumber(subject);
        initParam.setServiceType(ServiceType.TRAINING);
        initParam.setUserId(GetParamsUtils.getConfigParams().getUserId());
        initParam.setNickName(getNetNickname(GetParamsUtils.getConfigParams()));
        initParam.setUserData(GetParamsUtils.getConfigParams().getProfileUrl());
        return initParam;
    }

    /**
     * Same as getInitParams except for the join password and the user ID, which is the em user ID
     * plus the offset.
     */
    public static InitParam getLivingParmas(String subject) {
        InitParam initParam = new InitParam();
        initParam.setDomain("training.example");
        initParam.setJoinPwd("LIVE_JOIN_PWD");
        initParam.setNumber(subject);
        initParam.setServiceType(ServiceType.TRAINING);
        initParam.setUserId(GetParamsUtils.getConfigParams().getEmUserId() + GetParamsUtils.GENSEE_ID);
        initParam.setNickName(getNetNickname(GetParamsUtils.getConfigParams()));
        initParam.setUserData(GetParamsUtils.getConfigParams().getProfileUrl());
        return initParam;
    }

    /**
     * Appends the level after an "@" when it is not empty; nickname "nick" with level "L2" gives
     * "nick@L2". A null or empty level returns the nickname alone.
     */
    private static String getNetNickname(ConfigParams configParams) {
        String levelName = configParams.getLevelName();

        if (!TextUtils.isEmpty(levelName)) {
            return configParams.getNickName() + "@" + levelName;
        }
        return configParams.getNickName();
    }

    /**
     * Mutable holder of the user's IDs, names and avatar URL; any field never set reads back as 0
     * or null.
     */
    public static class ConfigParams {
        private int userId;
        private int emUserId;
        private String levelName;
        private String nickName;

        private String profileUrl;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getEmUserId() {
            return emUserId;
        }

        public void setEmUserId(int emUserId) {
            this.emUserId = emUserId;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getProfileUrl() {
            return profileUrl;
        }

        public void setProfileUrl(String profileUrl) {
            this.profileUrl = profileUrl;
        }
    }
}
