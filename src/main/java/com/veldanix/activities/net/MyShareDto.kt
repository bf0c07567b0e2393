/*
 * Wraps the shared-activity list under rows, as a response payload.
 */
package com.veldanix.activities.net

import com.veldanix.activities.modle.MyShare

data class MyShareDto(val rows:List<MyShare>)
