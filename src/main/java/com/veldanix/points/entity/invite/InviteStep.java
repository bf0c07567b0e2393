/*
 * Describes one configured invite step in the list that InviteApi.getSteps returns. It holds a
 * step number, a price with a flag telling whether one applies, an amount type code, a title and
 * two display flags. It holds data only, with a getter and setter for each field.
 */
package com.veldanix.points.entity.invite;

public class InviteStep {

    /**
     * Step : 0
     * StepPrice : 0
     * HasPrice : true
     * StepAmountType : 0
     * StepTitle : string
     * IsShowMax : true
     */

    private int step;
    /**
     * Read together with hasPrice. It is 0 unless set, so a zero price and no price are told apart
     * only by that flag.
     */
    private float stepPrice;
    private boolean hasPrice;
    private int stepAmountType;
    private String stepTitle;
    private boolean IsShowMax;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public float getStepPrice() {
        return stepPrice;
    }

    public void setStepPrice(float stepPrice) {
        this.stepPrice = stepPrice;
    }

    public boolean isHasPrice() {
        return hasPrice;
    }

    public void setHasPrice(boolean hasPrice) {
        this.hasPrice = hasPrice;
    }

    public int getStepAmountType() {
        return stepAmountType;
    }

    public void setStepAmountType(int stepAmountType) {
        this.stepAmountType = stepAmountType;
    }

    public String getStepTitle() {
        return stepTitle;
    }

    public void setStepTitle(String stepTitle) {
        this.stepTitle = stepTitle;
    }

    public boolean isShowMax() {
        return IsShowMax;
    }

    public void setShowMax(boolean showMax) {
        IsShowMax = showMax;
    }


    private boolean IsCommission;

    public boolean isCommission() {
        return IsCommission;
    }

    public void setCommission(boolean commission) {
        IsCommission = commission;
    }
}
