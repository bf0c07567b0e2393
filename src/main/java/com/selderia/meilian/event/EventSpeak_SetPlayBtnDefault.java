package com.selderia.meilian.event;

/**
 * Only the page with this index resets its play button.
 */
public class EventSpeak_SetPlayBtnDefault {
    private final int index;

    /** index is the page (sentence) the event belongs to. */
    public EventSpeak_SetPlayBtnDefault(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
