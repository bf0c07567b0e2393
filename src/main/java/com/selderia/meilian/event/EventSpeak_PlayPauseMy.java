package com.selderia.meilian.event;

/**
 * Pages whose index differs should ignore this pause event.
 */
public class EventSpeak_PlayPauseMy {
    private final int index;

    /** index is the page (sentence) the event belongs to. */
    public EventSpeak_PlayPauseMy(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
