/*
 * Event carrying one PointsTool in a final field.
 */
package com.veldanix.points.event;

import com.veldanix.points.entity.PointsTool;

public class ToolUseEvent {
    public final PointsTool tool;

    public ToolUseEvent(PointsTool tool) {
        this.tool = tool;
    }
}
