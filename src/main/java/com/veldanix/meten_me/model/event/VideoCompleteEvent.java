/*
 * Holds one immutable int, videoId, set once by the constructor.
 */
package com.veldanix.meten_me.model.event;

public class VideoCompleteEvent {
    public final int videoId;
    public VideoCompleteEvent(int videoId) {
        this.videoId=videoId;
    }
}
