/*
 * View type codes for RankAdapter rows: the top block, plain rows, and the user's own rank.
 */
package com.veldanix.points.ui.rank.f

const val TOP = 0

const val ITEM = 1

const val MY = 2
