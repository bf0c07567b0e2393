/*
 * Top-level page-size constant for ranking lists, visible to the whole package.
 */
package com.veldanix.points.ui.rank.f

const val PAGE_SIZE = 25
