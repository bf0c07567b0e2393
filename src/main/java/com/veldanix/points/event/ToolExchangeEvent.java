/*
 * Event carrying a PointsTool and an int position; both are final and set once in the constructor.
 */
package com.veldanix.points.event;

import com.veldanix.points.entity.PointsTool;

public class ToolExchangeEvent {
    public final PointsTool tool;
    public final int position;

    public ToolExchangeEvent(PointsTool tool, int position) {
        this.tool = tool;
        this.position = position;
    }
}
