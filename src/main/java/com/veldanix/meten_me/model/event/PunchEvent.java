/*
 * Holds one immutable boolean, punch, set once by the constructor.
 */
package com.veldanix.meten_me.model.event;

/**
 * Describe: {打卡}
 */

public class PunchEvent {
    public final boolean punch;
    public PunchEvent(boolean punch) {
        this.punch = punch;
    }
}
