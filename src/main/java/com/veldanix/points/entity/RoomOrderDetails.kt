package com.veldanix.points.entity

/**
 * Booking record for one classroom; as a data class, equality compares every field, so two orders
 * differing only in payment time are unequal.
 */
data class RoomOrderDetails(
    val dateStr: String, val weekDayStr: String, //预约日期
    val dateTimeStamp: Long, //日期时间戳
    val orderId: Int, //预约记录Id
    /**教室名称*/
    val classRoomName: String,
    val branchName: String,  //商户名称
    val bookHours: Int,  //预约课时
    val paymentMethod: Int, //支付方式
    val orderNumber: String, //订单号
    val paymentDt: String,   //支付时间
    val paymentAmount: Float, //支付金额
    val classRoomId: Int, //教室Id
)
