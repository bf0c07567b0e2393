/*
 * Holds one immutable int, count, set once by the constructor.
 */
package com.veldanix.meten_me.model.event;

public class SobotMsgEvent {
    public final int count;
    public SobotMsgEvent(int count) {
        this.count = count;
    }
}
