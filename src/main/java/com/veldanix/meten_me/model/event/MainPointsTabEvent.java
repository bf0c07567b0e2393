/*
 * Holds no data and defines only an empty public constructor.
 */
package com.veldanix.meten_me.model.event;

/**
 * Describe: {跳转到积分tab页}
 */

public class MainPointsTabEvent {
    public MainPointsTabEvent() {
    }
}
