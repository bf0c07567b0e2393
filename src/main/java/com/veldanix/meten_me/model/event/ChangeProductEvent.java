/*
 * Holds no data; its only member is an empty public constructor.
 */
package com.veldanix.meten_me.model.event;

public class ChangeProductEvent {
    public ChangeProductEvent() {
    }
}
