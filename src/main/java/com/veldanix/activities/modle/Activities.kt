/*
 * Carries one activity's cover, schedule, ticket, address and sharing data plus read and signup
 * flags, with value equality and copy over all seventeen properties.
 */
package com.veldanix.activities.modle

/**
 * Times stay unparsed Strings and ticketNum is a String, while ticketPrice is a Float.
 */
data class Activities(
    var activityId: Long, //id
    var imageUrl: String,//封面地址
    var title: String,  //标题
    var showTicketName: String,//展示门票
    var applyNum: Int, // 报名人数
    var startTime: String,
    var endTime: String,
    var activityDateTime: String,
    var activityUrl: String,
    var address: String,
    var shareLink: String,
    var applyUser: String,
    var ticketName: String,
    var ticketNum: String,
    var ticketPrice: Float,
    var isNew: Boolean, //是否未阅读
    var isApply: Boolean,  // 是否报名
)
