/*
 * Holds no data and defines only an empty public constructor.
 */
package com.veldanix.meten_me.model.event;

/**
 * Describe: {Room购买成功}
 */

public class RoomPaySucceedEvent {
    public RoomPaySucceedEvent() {
    }
}
