package com.selderia.meilian.event;

/**
 * Subscribers should ignore events whose index is another page's.
 */
public class EventSpeak_Compare_PlayComplete {
    private final int index;

    /** index is the page (sentence) the event belongs to. */
    public EventSpeak_Compare_PlayComplete(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
