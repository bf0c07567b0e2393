/*
 * Holds one immutable String name, stored exactly as passed in.
 */
package com.veldanix.meten_me.model.event;

/**
 * Describe: {用户名更新}
 */

public class UserNameUpdateEvent {
    public final String name;
    public UserNameUpdateEvent(String name) {
        this.name = name;
    }
}
