/*
 * These message-type keys serve both as pager positions and as DyMessageFragment arguments.
 */
package com.veldanix.points.ui.message

const val DY_MSG_MY = 0
const val DY_MSG_CITY = 1
