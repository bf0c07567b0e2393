package com.veldanix.meten_me.uik.hello.table

/**
 * Wraps one adapter row: its view type, its payload, and its group-boundary flags.
 */
class Multiple(
    val type: Int,
    val data: Any?
) {

    var isTop: Boolean = false
    var isLast: Boolean = false
}
