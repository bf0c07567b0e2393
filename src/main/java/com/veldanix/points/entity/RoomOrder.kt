/*
 * Value holder for one classroom booking: the date as text, weekday and timestamp, order and room
 * ids, names, booked hours with time strings, and an isEnd flag; equality compares every field.
 */
package com.veldanix.points.entity

data class RoomOrder  constructor(val dateStr:String
                                  ,val weekDayStr:String
                                  ,val dateTimeStamp:Long
                                  ,val orderId:Int
                                  ,val classRoomId:Int
                                  ,val classRoomName:String
                                  ,val branchName:String
                                  , val bookHours:Int
                                  , val bookTimes:MutableList<String>
                                  ,val isEnd:Boolean
)
