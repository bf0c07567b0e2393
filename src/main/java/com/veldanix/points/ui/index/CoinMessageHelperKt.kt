/*
 * Preference keys for the daily tip gates, and how long tips stay visible in milliseconds.
 */
package com.veldanix.points.ui.index

const val KEY_TOOL_TIP = "tools_tip"

const val KET_STUDY_TIP = "study_tip"

const val VISIBLE_TIME = 3000L
