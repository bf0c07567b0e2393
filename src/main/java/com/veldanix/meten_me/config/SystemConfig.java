package com.veldanix.meten_me.config;

import android.content.Context;

import com.veldanix.meten_me.model.event.NextEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * State of the running app that screens ask about.
 */
public class SystemConfig {

    /**
     * The word round has a next step when a lesson screen is open that moves on by NextEvent
     * (lesson details, VIP lesson details); started from anywhere else it just ends.
     */
    public static boolean vocabularyHasNext(Context context) {
        // Any object registered for NextEvent counts, whichever screen it belongs to. The context
        // is not used.
        return EventBus.getDefault().hasSubscriberForEvent(NextEvent.class);
    }
}
