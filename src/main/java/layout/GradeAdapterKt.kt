/*
 * View-type constants GradeAdapter uses to pick item layouts.
 */
@file:JvmName("GradeAdapterKt")

package layout

const val CURRENT_GRADE = 0

const val GRADE = 1
