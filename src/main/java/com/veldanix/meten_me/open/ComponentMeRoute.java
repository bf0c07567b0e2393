/*
 * Routes CC calls addressed to "meRoute" to screens and events in this module. Each action name
 * either starts an activity with data parsed from string params, opens a web page, quits the app,
 * or posts an EventBus event. Actions that carry JSON read it from the "params" item, and unknown
 * action names fall through the switch doing nothing. Each call that returns normally ends with a
 * success result sent under its call id, and onCall returns false.
 */
package com.veldanix.meten_me.open;

import android.content.Context;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.book.Course;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;
import com.veldanix.meten_me.model.event.ActivitiesNumChangeEvent;
import com.veldanix.meten_me.model.event.MainPointsTabEvent;
import com.veldanix.meten_me.model.event.RoomPaySucceedEvent;
import com.veldanix.meten_me.uik.book.BookIndexActivity;
import com.veldanix.meten_me.uik.course.details.CourseDetailsActivity;
import com.veldanix.meten_me.uik.p.web.pager.PagerConfig;
import com.veldanix.meten_me.uik.p.web.pager.PagerWebActivity;
import com.veldanix.meten_me.uik.timetable.TimeTableActivity;
import com.veldanix.meten_me.uik.timetable.comment.coursecomment.CourseCommentActivity;
import com.veldanix.meten_me.uik.timetable.monthmark.grade.MonthGradeActivity;
import com.veldanix.meten_me.util.MetenUtil;
import com.veldanix.meten_me.util.quit.QuitManager;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 四大模块路由
 */
public class ComponentMeRoute implements IComponent {
    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        String parameter;
        // Switching on a String throws NullPointerException when the action name is null, before
        // any result is sent.
        switch (actionName){
            /**
             * 首页
             */
            case "timeTable" : //课程表
                TimeTableActivity.quickStart(cc.getContext(),null);
                break;
            case "courseDetailsPreview": //课前预习
                // params must be a JSON object string. A malformed string is swallowed by the
                // empty catch and no screen opens, while a missing key makes optInt return 0; e.g.
                // {"levelID":3} opens level 3 with lesson id 0.
                parameter = (String) cc.getParamItem("params");
                try {
                    JSONObject jsonObject  = new JSONObject(parameter);
                    int levelID = jsonObject.optInt("levelID");
                    int lessonId = jsonObject.optInt("lessonId");
                    CourseDetailsActivity.quickStart(cc.getContext(),levelID,lessonId);
                } catch (JSONException jsonException) {
                }
                break;
            case "courseDetailsReview": //课前复习
                // Parsed the same way as the preview case, but opens the review variant of the
                // course details screen.
                parameter = (String) cc.getParamItem("params");
                try {
                    JSONObject jsonObject  = new JSONObject(parameter);
                    int levelID = jsonObject.optInt("levelID");
                    int lessonId = jsonObject.optInt("lessonId");
                    CourseDetailsActivity.quickStartReview(cc.getContext(),levelID,lessonId);
                } catch (JSONException jsonException) {
                }
                break;
            case "evaluateTeacher": //课后点评老师
                String data = (String) cc.getParamItem("params");
                // Gson maps the params JSON to a Course; unlike the cases above there is no catch,
                // so a malformed string throws out of onCall.
                Course course = new Gson().fromJson(data,Course.class);
                Context context = cc.getContext();
                String courseName = context.getString(R.string.book_course_name,
                        course.getProductLevelName(),
                        course.getCourseName());
                String teacher ;
                // The teacher_name format is used only when both the E and C names are non-empty;
                // otherwise getTeacherName is shown as it is.
                if (TextUtils.isEmpty(course.getTeacherEName())||TextUtils.isEmpty(course.getTeacherCName())){
                    teacher = course.getTeacherName();
                }else {
                    teacher  = context.getString(R.string.teacher_name,course.getTeacherEName(),course.getTeacherCName());
                }
                CourseCommentActivity.quickStart(cc.getContext(),course.getArrangeCourseId()
                        ,course.getBookRecordId(),teacher,course.getTeacherUserId(),courseName);
                break;

            /**
             * 点评
             */
            case "monthEvaluateTeachers": //月评老师列表
                String monthTeachers = (String) cc.getParamItem("params");
                // Maps each Java field to its upper camel case JSON key, so a field named
                // teacherName reads the key TeacherName.
                FieldNamingStrategy fieldNamingStrategy = new FieldNamingStrategy() {
                    @Override
                    public String translateName(Field f) {
                        return FieldNamingPolicy.UPPER_CAMEL_CASE.translateName(f);
                    }
                };
                // setLenient lets the parser accept loosely formed JSON; pretty printing only
                // affects output and plays no part in this read.
                Gson gson = new GsonBuilder()
                        .setFieldNamingStrategy(fieldNamingStrategy)
                        .setPrettyPrinting()
                        .setLenient()
                        .create();
                MonthTeacher teachers = gson.fromJson(monthTeachers, MonthTeacher.class);
                MonthGradeActivity.quickStart(cc.getContext(),teachers);
                break;

            /**
             * 系统设置
             */
            case "browser"://浏览器打开网页
                // title and url come from separate param items rather than from a JSON params
                // string.
                String title = (String) cc.getParamItem("title");
                String url = (String) cc.getParamItem("url");
                MetenUtil.jumpToWeb(cc.getContext(),url,title,true,
                        false,false,-1);
                break;
            case "exitApp"://退出app
                QuitManager.quitApp(cc.getContext());
                break;

            /**
             * 金币界面
             */
            case "pointsMainTabVisible": //刷新更新按钮
                // This case and the last two only post a new event on the default EventBus with no
                // data; the subscribers do the actual work.
                EventBus.getDefault().post(new MainPointsTabEvent());
                break;
            case "bookIndex": //端口二
                String toast =(String)cc.getParamItem("toast");
                // toast is null if the caller sent no "toast" item, and it is passed to
                // startFromCard unchanged.
                BookIndexActivity.startFromCard(cc.getContext(),toast);
                break;
            case "pagerUpdateEntry": //入口更新
                String pagerParam = (String) cc.getParamItem("params");
                try {
                    // Builds a pager config from the TestName and TestUrl keys; optString gives an
                    // empty string for a missing key, and malformed JSON is swallowed so no page
                    // opens.
                    PagerConfig pagerConfig = new PagerConfig();
                    JSONObject jsonObject = new JSONObject(pagerParam);
                    String testName = jsonObject.optString("TestName");
                    String testUrl = jsonObject.optString("TestUrl");
                    pagerConfig.setTitle(testName);
                    pagerConfig.setUrl(testUrl);
                    PagerWebActivity.quickStart(cc.getContext(),pagerConfig);
                } catch (JSONException e) {
                }
                break;
            case "classRoomPaySucceed"://教室支付成功
                EventBus.getDefault().post(new RoomPaySucceedEvent());
                break;
            case "activitiesNumChange": //活动发生改变
                EventBus.getDefault().post(new ActivitiesNumChangeEvent());
                break;
        }
        // Sent after the switch for matched and unmatched actions alike, and for those whose JSON
        // failed to parse, so a caller gets success even when nothing was opened.
        CC.sendCCResult(cc.getCallId(), CCResult.success());
        return false;
    }

    @Override
    public String getName() {
        return "meRoute";
    }
}
