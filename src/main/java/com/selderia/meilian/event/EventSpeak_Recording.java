/*
 * Data-less event with no fields; receivers act on its type alone.
 */
package com.selderia.meilian.event;

public class EventSpeak_Recording {

    public EventSpeak_Recording() {
    }
}
