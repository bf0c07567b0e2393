package com.selderia.meilian.event;

/**
 * Each page resets only when the index is its own.
 */
public class EventSpeak_Fragment_ResetUI {
    private final int index;

    /** index is the page (sentence) the event belongs to. */
    public EventSpeak_Fragment_ResetUI(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
