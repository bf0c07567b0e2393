/*
 * Holds no data and defines only an empty public constructor.
 */
package com.veldanix.meten_me.model.event;

public class UpdateProfileEvent {
    public UpdateProfileEvent() {
    }
}
