package com.selderia.meilian.event;

/**
 * Subscribers should compare index with their own page before reacting.
 */
public class EventSpeak_Play_Parent {
    private final int index;

    /** index is the page (sentence) the event belongs to. */
    public EventSpeak_Play_Parent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
