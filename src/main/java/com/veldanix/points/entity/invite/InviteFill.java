/*
 * Request body for InviteApi.helpFriend, which serializes it as the POST body of RRLead; it holds
 * an rr mobile, a referrer id, a referrer user name and an rr city.
 */
package com.veldanix.points.entity.invite;

public class InviteFill {
    private String rrMobile;//	 手机号码
    private int rrReferrerId;//	 推荐人ID推荐人ID
    private String rrReferrerUserName;//	 推荐人名称
    /**
     * Set like the other three fields through its setter; it is null until set.
     */
    private String rrCity;

    public String getRrMobile() {
        return rrMobile;
    }

    public void setRrMobile(String rrMobile) {
        this.rrMobile = rrMobile;
    }

    public int getRrReferrerId() {
        return rrReferrerId;
    }

    public void setRrReferrerId(int rrReferrerId) {
        this.rrReferrerId = rrReferrerId;
    }

    public String getRrReferrerUserName() {
        return rrReferrerUserName;
    }

    public void setRrReferrerUserName(String rrReferrerUserName) {
        this.rrReferrerUserName = rrReferrerUserName;
    }

    public String getRrCity() {
        return rrCity;
    }

    public void setRrCity(String rrCity) {
        this.rrCity = rrCity;
    }
}
