package com.veldanix.points.ui.personal

/**
 * Address of the points guide page.
 */
const val POINTS_BOOK = "https://points.example/guide/playguide.html"
