/*
 * Pairs a list of room orders with a separate integer total count.
 */
package com.veldanix.points.entity

data class RoomOrderRows(
        val rows: List<RoomOrder>, val totals: Int
)
