/*
 * Event carrying the PointsTool involved, in a final field set at construction.
 */
package com.veldanix.points.event;

import com.veldanix.points.entity.PointsTool;

public class ToolUseSucceedEvent {

    public final PointsTool tool;

    public ToolUseSucceedEvent(PointsTool tool) {
        this.tool = tool;
    }
}
