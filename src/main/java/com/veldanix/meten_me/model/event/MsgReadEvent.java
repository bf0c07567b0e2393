/*
 * Holds no data and defines only an empty public constructor.
 */
package com.veldanix.meten_me.model.event;

/**
 * Describe: {消息已读事件}
 */

public class MsgReadEvent {
    public MsgReadEvent() {
    }
}
