/*
 * Deprecated plain holder of two int arguments, a code, and an object.
 */
package com.veldanix.meten.util.eventbus;

@Deprecated
public class MessageEvent {
    public int arg1;
    public int arg2;
    public int what;

    public Object obj;
}
