/*
 * Format shared by the list rows: three values separated by single spaces.
 */
package com.veldanix.meten_me.uik.main.find.holder

const val dateFormat = "%1s %2s %3s"
