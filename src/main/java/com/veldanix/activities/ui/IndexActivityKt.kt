package com.veldanix.activities.ui

/**
 * Pager positions; index 2, the share page, has no constant.
 */
const val INDEX = 0
const val WAIT = 1
const val FINISH = 3
