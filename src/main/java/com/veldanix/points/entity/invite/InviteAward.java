/*
 * Plain data record for one invite reward entry; InviteApi.getAwards returns these in pages. It
 * groups rr referral details, crm pipeline ids with a matching flag for each, the current step,
 * location codes, profile fields and the reward given. It has no logic: each field is read and
 * written only through its getter and setter, so a fresh instance holds 0, false or null until
 * something sets it.
 */
package com.veldanix.points.entity.invite;

public class InviteAward {

    /**
     * Record key; it stays 0 until set, because int fields default to zero.
     */
    private int id;//主键
    /**
     * A bare int code; this class defines no constants for its values.
     */
    private int status;//	 状态
    private String rrMobile;//	 推荐人手机号
    /**
     * Unlike the int city field further down, this city is a string and has no province or
     * district beside it.
     */
    private String rrCity;
    private int rrReferrerId;//	 推荐ID RRReferrerID
    private String rrUserName;//	 推荐人名称 RRUserName
    /**
     * Read together with isLead; nothing in this class links the two, so each must be set on its
     * own.
     */
    private int crmLeadID;//	 线索ID
    private boolean isLead;//	 是否是线索
    private int personID;//	 联系人ID
    /**
     * currStep and currStepTitle are set independently, so changing one without the other leaves
     * the title describing a different step.
     */
    private int currStep;//	 当前进行到的步骤
    /**
     * Paired with isOpportunity the same way crmLeadID is paired with isLead.
     */
    private int crmOpportunityId;//	 商机ID
    private boolean isOpportunity;//	 是否是商机
    /**
     * Paired with isSigning; both are set through separate setters.
     */
    private int crmContractId;//	 合同ID
    private boolean isSigning;//       是否签约
    private int inviteType;//  关注或者邀请   关注为0 邀请为1
    /**
     * Province, city and district are int codes; rrCity is the only location field held as a
     * string.
     */
    private int province;//	 省
    private int city;//	 市
    private int district;//	 区
    private String nickName;//	 昵称
    private String profilePhoto;//	 头像
    private int rewardType;//	 奖励类型 0.虚拟币 1.道具 2.等级经验
    /**
     * Read together with rewardType; for other reward types the code leaves this at whatever was
     * set, 0 by default.
     */
    private int rewardCategory;//	 道具类型   取道具类型
    /**
     * Held as a float so fractional amounts survive, e.g. 2.5 stays 2.5, though float precision
     * limits exactness for large values.
     */
    private float rewardNum;//	 道具数量
    private String currStepTitle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRrMobile() {
        return rrMobile;
    }

    public void setRrMobile(String rrMobile) {
        this.rrMobile = rrMobile;
    }

    public String getRrCity() {
        return rrCity;
    }

    public void setRrCity(String rrCity) {
        this.rrCity = rrCity;
    }

    public int getRrReferrerId() {
        return rrReferrerId;
    }

    public void setRrReferrerId(int rrReferrerId) {
        this.rrReferrerId = rrReferrerId;
    }

    public String getRrUserName() {
        return rrUserName;
    }

    public void setRrUserName(String rrUserName) {
        this.rrUserName = rrUserName;
    }

    public int getCrmLeadID() {
        return crmLeadID;
    }

    public void setCrmLeadID(int crmLeadID) {
        this.crmLeadID = crmLeadID;
    }

    /**
     * The boolean accessors keep the Is of the field name, which gives getters such as isIsLead;
     * callers must use these exact names.
     */
    public boolean isIsLead() {
        return isLead;
    }

    public void setIsLead(boolean isLead) {
        this.isLead = isLead;
    }

    public int getPersonID() {
        return personID;
    }

    public void setPersonID(int personID) {
        this.personID = personID;
    }

    public int getCurrStep() {
        return currStep;
    }

    public void setCurrStep(int currStep) {
        this.currStep = currStep;
    }

    public int getCrmOpportunityId() {
        return crmOpportunityId;
    }

    public void setCrmOpportunityId(int crmOpportunityId) {
        this.crmOpportunityId = crmOpportunityId;
    }

    public boolean isIsOpportunity() {
        return isOpportunity;
    }

    public void setIsOpportunity(boolean opportunity) {
        isOpportunity = opportunity;
    }

    public int getCrmContractId() {
        return crmContractId;
    }

    public void setCrmContractId(int crmContractId) {
        this.crmContractId = crmContractId;
    }

    public boolean isIsSigning() {
        return isSigning;
    }

    public void setIsSigning(boolean signing) {
        isSigning = signing;
    }

    public int getInviteType() {
        return inviteType;
    }

    public void setInviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getDistrict() {
        return district;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getRewardCategory() {
        return rewardCategory;
    }

    public void setRewardCategory(int rewardCategory) {
        this.rewardCategory = rewardCategory;
    }

    public float getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(float rewardNum) {
        this.rewardNum = rewardNum;
    }

    public String getCurrStepTitle() {
        return currStepTitle;
    }

    public void setCurrStepTitle(String currStepTitle) {
        this.currStepTitle = currStepTitle;
    }


    /**
     * Declared apart from the other fields and with a capital I, this flag is reached through
     * isCommission and setCommission; InviteStep has a flag of the same name and shape.
     */
    private boolean IsCommission;

    public boolean isCommission() {
        return IsCommission;
    }

    public void setCommission(boolean commission) {
        IsCommission = commission;
    }
}
