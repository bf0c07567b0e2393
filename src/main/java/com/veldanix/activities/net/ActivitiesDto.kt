/*
 * Wraps the activity list under rows, as a response payload.
 */
package com.veldanix.activities.net

import com.veldanix.activities.modle.Activities

data class ActivitiesDto(val rows:List<Activities>)
