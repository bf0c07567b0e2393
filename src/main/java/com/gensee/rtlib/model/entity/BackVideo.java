package com.gensee.rtlib.model.entity;

/**
 * One recorded video of a course, parsed from the JSON list the course screens pass in "number".
 */
public class BackVideo {
    /**
     * Filled by JSON parsing, so field names must match the keys.
     */
    private String videoNum;
    private long duration;

    public String getVideoNum() {
        return videoNum;
    }

    public long getDuration() {
        return duration;
    }
}
