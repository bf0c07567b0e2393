/*
 * Loading state with an optional message that defaults to null.
 */
package com.veldanix.points

data class LOADING (val msg: String?=null):DataWrap<Nothing>()
