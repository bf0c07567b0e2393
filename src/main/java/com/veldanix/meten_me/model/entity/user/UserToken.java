/*
 * Holds the result of a login as plain mutable state: a token, its expiry, a second token named
 * integralToken, and the matching UserInfo. Each getter returns exactly what its setter stored.
 */
package com.veldanix.meten_me.model.entity.user;

public class UserToken {
    private String token;
    /**
     * The expiry is kept as text, and nothing here parses or checks it.
     */
    private String token_expired_date;
    private String integralToken;
    private UserInfo userInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getToken_expired_date() {
        return token_expired_date;
    }

    public void setToken_expired_date(String token_expired_date) {
        this.token_expired_date = token_expired_date;
    }

    public String getIntegralToken() {
        return integralToken;
    }

    public void setIntegralToken(String integralToken) {
        this.integralToken = integralToken;
    }
}
