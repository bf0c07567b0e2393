/*
 * Ranking scope codes that the activity's tabs pass to RankFragment.newInstance.
 */
package com.veldanix.points.ui.rank

const val TYPE_ALL = 0

const val TYPE_CITY = 1

const val TYPE_BRANCH = 2
