/*
 * Shared constants for the find list: view types for FindAdapter rows, states for its timetable
 * card, and format strings for course level and head count.
 */
@file:JvmName("FindAdapterKt")

package com.veldanix.meten_me.uik.main.find

const val levelFormat = "难度：%s"
const val numFormat = "人数：%1d/%2d"

internal const val TYPE_TIMETABLE_WAITING = 1
internal const val TYPE_TIMETABLE_HISTORY = 4

internal const val TIMETABLE_STATE_CONTENT = 0
internal const val TIMETABLE_STATE_ERROR = 1
internal const val TIMETABLE_STATE_LOADING = 2

internal const val TYPE_DATA_TITLE = 2
internal const val TYPE_DATA_ITEM = 3
