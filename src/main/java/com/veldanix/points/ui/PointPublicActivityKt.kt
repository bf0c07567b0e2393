/*
 * Action codes written by PointPublicActivity's starters and matched by its onCreate dispatch.
 */
package com.veldanix.points.ui

internal const val ORDER_LIST = 1
internal const val INVITE_FILL_FRIEND = 2
internal const val ORDER_DETAILS = 3
internal const val ADDRESS_EDIT = 4
internal const val SETTLEMENT = 5
