/*
 * Mutable generic pair of an int what and a value of type T.
 */
package com.veldanix.meten_me.model.event;

public class NextEvent<T> {
    public int what;
    public T value;
    public NextEvent(int what, T value) {
        this.what = what;
        this.value = value;
    }
}
