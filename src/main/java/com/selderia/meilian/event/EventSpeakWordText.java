package com.selderia.meilian.event;

/**
 * Immutable event; the tapped word is fixed when it is posted.
 */
public class EventSpeakWordText {
    private final String word;

    /** Posted when a word of the sentence is tapped; word is its text. */
    public EventSpeakWordText(String word) {
        this.word = word;
    }
}
