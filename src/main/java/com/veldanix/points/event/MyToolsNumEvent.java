/*
 * Event carrying a single tools count, fixed at construction.
 */
package com.veldanix.points.event;

public class MyToolsNumEvent {

    public final int num;

    public MyToolsNumEvent(int num) {
        this.num = num;
    }
}
