/*
 * Holds one immutable boolean, operate, set once by the constructor.
 */
package com.veldanix.meten_me.model.event;

public class BagMangerEvent {
    public final boolean operate;
    public BagMangerEvent(boolean operate) {
       this.operate=operate;
    }
}
