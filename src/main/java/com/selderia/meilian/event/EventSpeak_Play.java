package com.selderia.meilian.event;

/**
 * Subscribers should play url only when index matches their own page.
 */
public class EventSpeak_Play {
    private final int index;
    private final String url;

    /** index is the page (sentence) the event belongs to, url the audio or video to play. */
    public EventSpeak_Play(int index, String url) {
        this.index = index;
        this.url = url;
    }

    public int getIndex() {
        return index;
    }

    public String getUrl() {
        return url;
    }
}
