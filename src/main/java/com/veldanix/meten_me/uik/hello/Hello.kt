/*
 * Formats and converts course and progress timestamps written as "yyyy-MM-dd HH:mm:ss". Each
 * extension parses with the shared format, then either builds a month-day label with format2 or
 * reads year, month and day from the shared Calendar c. Every function that uses c sets its time
 * first, so each one reads only its own date.
 */
package com.veldanix.meten_me.uik.hello

import com.veldanix.meten_me.model.entity.hello.HelloCourse
import com.veldanix.meten_me.model.entity.hello.HelloProgress
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 日期格式化形式
 */
val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
val format2 = SimpleDateFormat("MM月dd日 ")

/**
 * 时间提供器
 */
val c: Calendar = Calendar.getInstance()

/**
 * 获取课程日期描述
 */
fun HelloCourse.getDateTimeDes(): String {
    // An unparsable beginTime is returned unchanged instead of a formatted label.
    val date= try {
        format.parse(beginTime)
    }catch (e: ParseException){
        return beginTime
    }
    return "${format2.format(date)} $courseTime"
}

/**
 * 获取课程日期描述  时长
 */
fun HelloCourse.getDateTimeDuring(): String{
    // Unlike the other helpers, this one does not catch ParseException. For example, 10:00 to
    // 11:30 is 5,400,000 ms, so hour 1 and minuter 30 give "1小时30分" after the date. A span under
    // one minute gives "0分".
    val begin = format.parse(beginTime)
    val end = format.parse(endTime)
    val during = end.time - begin.time
    val second = during / 1000
    val hour =  second / 60 / 60
    val minuter = second / 60 % 60
    return if (hour > 0){
        if (minuter > 0 ){
            "${format2.format(begin)} ${hour}小时${minuter}分"
        }else{
            "${format2.format(begin)} ${hour}小时"
        }
    }else{
        "${format2.format(begin)} ${minuter}分"
    }

}

fun HelloProgress.getBeingCalendar():IntArray? {
    val date = try {
        format.parse(being)
    }catch (e:ParseException){
        return null
    }
    c.time = date
    if (date != null) {
        // Month is shifted from Calendar's 0-based value to 1–12. The day is one less than the
        // parsed day, unlike in getEndCalendar.
        return intArrayOf(c.get(Calendar.YEAR),c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE) - 1)
    }
    return null
}

fun HelloProgress.getEndTime():Long{
    return try {
        // Returns epoch milliseconds, or -1 when end cannot be parsed.
        format.parse(end).time
    }catch (e:ParseException){
        -1
    }
}

fun HelloProgress.getEndCalendar():IntArray? {
    val date = try {
        format.parse(end)
    }catch (e:ParseException){
        return null
    }
    c.time = date
    if (date != null) {
        return intArrayOf(c.get(Calendar.YEAR),c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE))
    }
    return null
}

fun HelloCourse.getCalendar(): com.haibin.calendarview.Calendar? {
    val date = try {
        format.parse(beginTime)
    }catch (e:ParseException){
        return null
    }
    c.time = date

    val year = c.get(Calendar.YEAR)
    val month = c.get(Calendar.MONTH) + 1
    val day = c.get(Calendar.DATE)

    // The scheme colour depends on liveStatusType: 101 gives 2, 102 gives 1 (or 11 when isAbsent
    // is set), and any other value gives 3.
    return when(liveStatusType){
        101 -> {
            com.haibin.calendarview.Calendar().apply {
                this.year = year
                this.month = month
                this.day = day
                this.schemeColor = 2
            }
        }
        102 -> {
            com.haibin.calendarview.Calendar().apply {
                this.year = year
                this.month = month
                this.day = day
                this.schemeColor = 1
                if (isAbsent) {
                    this.schemeColor = 11
                }
            }
        }
        else -> {
            com.haibin.calendarview.Calendar().apply {
                this.year = year
                this.month = month
                this.day = day
                this.schemeColor = 3
            }
        }
    }
}
