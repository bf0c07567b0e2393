/*
 * Event that carries the PointsLevel reward for a points level update.
 */
package com.veldanix.points.event

import com.veldanix.points.entity.PointsLevel

class PointLevelUpdateEvent(val reward: PointsLevel) {
}
