package com.veldanix.points.entity;

/**
 * One coin transaction; amount is negative for spending, amountType names the coin kind.
 */
public class CoinDetails {
    private float amount;
    private int amountType;
    private String createTime;
    private String desc;

    /**
     * The sign tells spending (below zero) from earning; as a float it can lose exact cents.
     */
    public float getAmount() {
        return amount;
    }

    public int getAmountType() {
        return amountType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }
}
