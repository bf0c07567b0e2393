/*
 * Data-less event posted on the default EventBus by PlayMyRecording on a playback error, on
 * completion and in onDestroy.
 */
package com.selderia.meilian.event;

public class EventStopPlayMyRecording {

    public EventStopPlayMyRecording() {
    }
}
