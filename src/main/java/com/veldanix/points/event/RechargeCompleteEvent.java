/*
 * Event carrying a float amount, fixed at construction, so fractional values are kept.
 */
package com.veldanix.points.event;

public class RechargeCompleteEvent {

    public final float num;

    public RechargeCompleteEvent(float num) {
        this.num = num;
    }
}
