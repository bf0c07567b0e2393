/*
 * Holds a list row's type code, its untyped payload and a flag marking the last row.
 */
package com.veldanix.meten_me.uik.hello

class Multiple(val type: Int, val data: Any?) {

    var isLast: Boolean = false

}
