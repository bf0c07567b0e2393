package com.veldanix.points.nettask.dto;

/**
 * Request body of a reward claim: the event type and its JSON data.
 */
public class RewardParams {
    private int eventType;
    private String data;

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    /**
     * JSON text built by the caller; this class does not encode it.
     */
    public void setData(String data) {
        this.data = data;
    }
}
