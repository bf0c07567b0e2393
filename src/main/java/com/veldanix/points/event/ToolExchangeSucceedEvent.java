/*
 * Marker event with no fields; only its type tells listeners anything.
 */
package com.veldanix.points.event;

public class ToolExchangeSucceedEvent {
    public ToolExchangeSucceedEvent() {
    }
}
