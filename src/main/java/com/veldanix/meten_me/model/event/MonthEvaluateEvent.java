/*
 * Holds one immutable String, gardePushDetailId, stored exactly as passed, null included.
 */
package com.veldanix.meten_me.model.event;

/**
 * Describe: {月度评估}
 */

public class MonthEvaluateEvent {
    public final String gardePushDetailId;
    public MonthEvaluateEvent(String gardePushDetailId) {
        this.gardePushDetailId = gardePushDetailId;
    }
}
