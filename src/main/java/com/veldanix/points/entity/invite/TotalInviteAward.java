package com.veldanix.points.entity.invite;

/**
 * Sum of one coin kind (amountType) earned by inviting friends.
 */
public class TotalInviteAward {
    /**
     * Coin kind this sum covers; amount is its total.
     */
    private int amountType;
    private float amount;

    public int getAmountType() {
        return amountType;
    }

    public float getAmount() {
        return amount;
    }
}
