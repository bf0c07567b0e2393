/*
 * Paging constants for the find presenter: the two list source selectors and the fixed page size.
 */
package com.veldanix.meten_me.uik.main.find

internal const val ACTION_PUBLIC = 0
internal const val ACTION_BIG = 1
internal const val PAGE_SIZE = 18
