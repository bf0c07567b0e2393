// Plain stand-in for the live/VOD SDK's join parameters.
package com.gensee.entity;

import com.gensee.common.ServiceType;

public class InitParam {
    private String domain;
    private String joinPwd;
    private String number;
    private ServiceType serviceType;
    private long userId;
    private String nickName;
    private String userData;

    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public void setJoinPwd(String joinPwd) { this.joinPwd = joinPwd; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public void setServiceType(ServiceType serviceType) { this.serviceType = serviceType; }
    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getUserData() { return userData; }
    public void setUserData(String userData) { this.userData = userData; }
}
