/*
 * Event carrying one order id, fixed at construction.
 */
package com.veldanix.points.event;

public class OrderPayCompleteEvent {
    public final int orderId;

    public OrderPayCompleteEvent(int orderId) {
        this.orderId = orderId;
    }
}
