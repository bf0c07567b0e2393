/*
 * Event carrying user info as a map; the reference is stored, not copied.
 */
package com.veldanix.points.event;

import java.util.Map;

public class MeUserInfoEvent {
    public final Map<String, Object> userInfo;

    public MeUserInfoEvent(Map<String, Object> userInfo) {
        this.userInfo = userInfo;
    }
}
