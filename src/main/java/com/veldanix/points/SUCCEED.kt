/*
 * Success case of DataWrap, carrying an optional result that defaults to null.
 */
package com.veldanix.points

data class SUCCEED<out T>(val data: T? = null) : DataWrap<T>()
