/*
 * Event pairing an order id with a success flag; both are fixed when created.
 */
package com.veldanix.points.event;

public class PayCompleteEvent {
    public final int orderId;
    public final boolean succeed;

    public PayCompleteEvent(int orderId, boolean succeed) {
        this.orderId = orderId;
        this.succeed = succeed;
    }
}
