package com.veldanix.points

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject

object MetenEnglishStartUtils {

    /**
     * The intent has no action or component, so the system resolves it by matching the URI against
     * intent filters; if nothing matches, startActivity throws ActivityNotFoundException.
     */
    private fun jump(context: Context,uri:Uri){
        val intent = Intent()
        intent.data = uri
        // Needed so the call works from a non-Activity context, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
    /**
     * 跳转到web
     * url 跳转的地址
     * title 标题
     */
    fun jumpToWeb(context: Context, url:String,  title: String) {
        val uri = Uri.Builder()
            .scheme("meten")
            .authority("app")
            .path("/web")
            .appendQueryParameter("url",url)
            .appendQueryParameter("title",title)
            .build()
        jump(context,uri)
    }

    /**
     * 跳转到课本索引页面
     * @param toast 要显示的toast消息
     */
    @JvmStatic
    fun jumpToIndexBook(context: Context, toast: String) {

        // The toast text travels as the msg query parameter.
        val uri = Uri.Builder()
            .scheme("meten")
            .authority("app")
            .path("/english/bookIndex")
            .appendQueryParameter("msg", toast).build()
        jump(context,uri)
    }

    /**
     * 跳转到课表页面
     */
    fun jumpToTimetable(context: Context) {
        val uri = Uri.Builder()
            .scheme("meten")
            .authority("app")
            .path("/english/timetable")
            .build()
        jump(context,uri)
    }

    /**课程详情预览跳转
     * @param params 课程id等参数
     * {  "levelID": "level id", "lessonId": "lesson id" }
     */
    fun jumpCourseDetailsPreview(context: Context, params: String) {
        try {
            // A JSONException thrown here is swallowed by the empty catch, so bad params open
            // nothing.
            val json = JSONObject(params)

            // optInt returns 0 when the key is missing or not numeric, and converts a numeric
            // string such as "12" to 12. Keys are case-sensitive: "levelID" but "lessonId".
            val levelId = json.optInt("levelID")
            val lessonId = json.optInt("lessonId")

            val uri = Uri.Builder()
                .scheme("meten")
                .authority("app")
                .path("/english/courseDetails")
                .appendQueryParameter("productLevelId",levelId.toString())
                .appendQueryParameter("lessonId",lessonId.toString())
                .appendQueryParameter("top","true")
                .build()
            jump(context,uri)
        } catch (e: JSONException) {
        }
    }

    /**课程详情回顾跳转
     * @param params 课程id等参数
     * { "levelID": "level id", "lessonId": "lesson id" }
     */
    fun jumpCourseDetailsReview(context: Context, params: String) {
        try {
            val json = JSONObject(params)

            val levelId = json.optInt("levelID")
            val lessonId = json.optInt("lessonId")

            val uri = Uri.Builder()
                .scheme("meten")
                .authority("app")
                .path("/english/courseDetails")
                .appendQueryParameter("productLevelId",levelId.toString())
                .appendQueryParameter("lessonId",lessonId.toString())
                .appendQueryParameter("top","false")
                .build()
            jump(context,uri)
        } catch (e: JSONException) {
        }
    }

    /**单节课点评跳转
     * @param params 课程id等参数
     * { "bookRecordId": "bookRecordId", "arrangeCourseId": "arrangeCourseId", "teacherName": "teacherName",
     * "productLevelName": "productLevelName", "courseName": "courseName"
     * "teacherUserId":"teacherUserId" }
     */
    fun jumpEvaluateTeacher(context: Context, params: String) {
        try {
            val json = JSONObject(params)

            // For productLevelName "L1" and courseName "Unit 2" this gives "L1 Unit 2". If both
            // are missing, it is a single space.
            val name = json.optString("productLevelName") + " " + json.optString("courseName")

            val str = json.optString("teacherEName")
            val str1 = json.optString("teacherCName")
            //老师名字
            val teacherName = if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str1)) json.optString("teacherName") else "$str-$str1"

            val bookRecordId = json.optInt("bookRecordId")
            val arrangeCourseId = json.optInt("arrangeCourseId")
            // opt keeps the raw JSON type, so 57 and "57" both become "57". A missing key gives
            // null, which toString turns into the text "null".
            val teacherId = json.opt("teacherUserId")

            val uri = Uri.Builder()
                .scheme("meten")
                .authority("app")
                .path("/english/courseComment")
                .appendQueryParameter("arrangeCourseId",arrangeCourseId.toString())
                .appendQueryParameter("recordCourseId",bookRecordId.toString())
                .appendQueryParameter("teacherId",teacherId.toString())
                .appendQueryParameter("teacherName",teacherName)
                .appendQueryParameter("courseName",name)
                .build()
            jump(context,uri)
        } catch (e: JSONException) {
        }

    }

    /**
     * [summary] {月评跳转}
     * [param] [params] 参数
     *{
     *    "GardePushDetailId":"",
     *    "Period":"",
     *    "Month":"",
     *    "CurrentMonthTeachCount":"",
     *    "TotalTeachCount":"",
     *    "TeacherUserId":"",
     *    "TeacherEName":"",
     *    "TeacherCName":"",
     *    "TeacherAvatar":"",
     *    "DeadLineString":""
     * }
     */
    fun jumpMonthEvaluateTeachers(context: Context, params: String) {
        try {
            val json = JSONObject(params)
            // These keys are capitalized, unlike the other methods. IDs and names stay strings,
            // and counts, month and teacher id go through optInt with 0 as the default.
            val gardePushDetailId = json.optString("GardePushDetailId")
            val period = json.optString("Period")
            val month = json.optInt("Month")
            val currentMonthTeachCount = json.optInt("CurrentMonthTeachCount")
            val totalTeachCount = json.optInt("TotalTeachCount")
            val teacherUserId = json.optInt("TeacherUserId")
            val teacherEName = json.optString("TeacherEName")
            val teacherCName = json.optString("TeacherCName")
            val teacherAvatar = json.optString("TeacherAvatar")
            val deadLineString = json.optString("DeadLineString")

            val uri = Uri.Builder()
                .scheme("meten")
                .authority("app")
                .path("/english/monthEvaluate")
                .appendQueryParameter("gardePushDetailId",gardePushDetailId) //月评推送详情id
                .appendQueryParameter("period",period) //期数
                .appendQueryParameter("month",month.toString()) //月份
                .appendQueryParameter("currentMonthTeachCount",currentMonthTeachCount.toString()) //本月课次
                .appendQueryParameter("totalTeachCount",totalTeachCount.toString()) //总课次
                .appendQueryParameter("teacherUserId",teacherUserId.toString()) //老师id
                .appendQueryParameter("teacherEName",teacherEName) //老师名
                .appendQueryParameter("teacherCName",teacherCName) //老师中文名
                .appendQueryParameter("teacherAvatar",teacherAvatar) //老师头像
                .appendQueryParameter("deadLineString",deadLineString) //截止时间

                .build()
            jump(context,uri)
        } catch (e: JSONException) {
        }
    }


    /**
     * 穿透入学测试，正式测试跳转
     * @param params {"TestName":"test_name","TestUrl":"url"}
     */
    fun jumpPagerEntryExam(context: Context, params: String) {
        try {
            val json = JSONObject(params)

            val testName = json.optString("TestName")
            val testUrl = json.optString("TestUrl")

            val uri = Uri.Builder()
                .scheme("meten")
                .authority("app")
                .path("/english/pager")
                .appendQueryParameter("eventType",RewardEvent.FinishEntranceExam.toString())
                .appendQueryParameter("url",testUrl)
                .appendQueryParameter("title",testName)
                .build()
            jump(context,uri)
        } catch (e: JSONException) {
        }


    }

    /**
     * 升级入学测试，正式测试跳转
     * @param params {"TestName":"test_name","TestUrl":"url"}
     */
    fun jumpPagerUpdateEntry(context: Context, params: String) {
        try {
            val json = JSONObject(params)

            val testName = json.optString("TestName")
            val testUrl = json.optString("TestUrl")

            val uri = Uri.Builder()
                .scheme("meten")
                .authority("app")
                .path("/english/pager")
                .appendQueryParameter("eventType",RewardEvent.FinishUpgradeExam.toString())
                .appendQueryParameter("url",testUrl)
                .appendQueryParameter("title",testName)
                .build()
            jump(context,uri)
        } catch (e: JSONException) {
        }
    }

    /**
     * 跳转到活动列表
     */
    fun jumpActivities(context: Context) {
        val intent = Intent()
        // Because this goes through Uri.parse instead of jump, FLAG_ACTIVITY_NEW_TASK is not added
        // here.
        intent.data = Uri.parse("meten://app/activities/index")
        context.startActivity(intent)
    }
}
