/*
 * Rows per page, shared by the list adapter and every order request.
 */
package com.veldanix.points.ui.classroon.orderlist

const val PAGE_SIZE = 30
