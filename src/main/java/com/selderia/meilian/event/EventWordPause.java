/*
 * Data-less event with no fields; its class alone is the signal.
 */
package com.selderia.meilian.event;

public class EventWordPause {
    public EventWordPause() {
    }
}
