package com.veldanix.meten_me.model.points;

/**
 * Event type and JSON data of a reward claim; handed to the points module as CC params.
 */
public class RewardParams {
    private int eventType;
    /**
     * data holds JSON text, not an object, so it is serialized before setData.
     */
    private String data;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
