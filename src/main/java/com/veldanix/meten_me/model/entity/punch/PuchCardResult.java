/*
 * Adds a sign id and a monthly sign-day count to the fields inherited from Reward; both are plain
 * ints that start at 0 until set.
 */
package com.veldanix.meten_me.model.entity.punch;

import com.veldanix.meten_me.model.entity.Reward;

public class PuchCardResult extends Reward {

    private int signId;
    private int monthSignDays;

    public int getMonthSignDays() {
        return monthSignDays;
    }

    public void setMonthSignDays(int monthSignDays) {
        this.monthSignDays = monthSignDays;
    }

    public int getSignId() {
        return signId;
    }

    public void setSignId(int signId) {
        this.signId = signId;
    }
}
