/*
 * Event pairing a success flag with a message string; both are fixed at construction.
 */
package com.veldanix.points.event;

public class WechatPayEvent {

    public final boolean isSucceed;
    public final String msg;

    public WechatPayEvent(boolean isSucceed, String msg) {
        this.isSucceed = isSucceed;
        this.msg = msg;
    }
}
