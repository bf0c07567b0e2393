/*
 * Wraps an activity id as a String, unlike the Long activityId on the Activities data class.
 */
package com.veldanix.activities.modle

class ApplySucceedEvent(val activitiesId:String)
