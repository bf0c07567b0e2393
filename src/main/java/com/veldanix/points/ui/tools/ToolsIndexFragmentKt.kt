/*
 * Number of pages shared by the tools pager and its tabs.
 */
package com.veldanix.points.ui.tools

const val PAGE_COUNT = 2
