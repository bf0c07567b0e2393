package com.veldanix.metenenglish.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.points.RewardEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class MetenPushMessageComponent implements IComponent {

    /**
     * msgType codes matched in onCall; POINTS_DY_MSG and POINT_DY_LEVEL_UPDATE are used by the
     * message action and the rest by the notify action, where PERVIEW_DOC, REQUEST_NEED,
     * USER_SURVEY and TEACHER_RATE_TIP have no case of their own and so take the default branch.
     */
    private final static int PREVIEW_TIP = 101;
    public static final int NOTIFY_MONTH_GRADE = 501;
    private final static int REVIEW_TIP = 102;
    public final static int POINTS_DY_MSG = -101;
    public final static int POINT_DY_TIP = -102;
    public final static int POINT_DY_LEVEL_UPDATE = -103;
    public final static int PERVIEW_DOC = 601;
    public final static int REQUEST_NEED = 701;
    public static final int NOTIFY_OFFLINE = 403;
    public static final int NOTIFY_QUEUE_OK = 404;
    public static final int NOTIFY_QUEUE_FIALURE = 405;
    private final static int ENTRANCE_TEST_TIP = 103;
    private final static int USER_SURVEY = 201;
    private final static int UPGRADE_TEST_TIP = 104;
    //在学时间提醒
    private static final int NET_COURSE_TIP_AFTER_CLASS = 402;
    //在学课程一小时后检查学习情况
    private static final int NET_COURSE_TIP_PREVIOUS_HOUR = 401;

    //老师点赞、差评提醒
    private static final int TEACHER_RATE_TIP = 105;

    // 其他 推送到活动相关数据
    public final static int ACTIVITIES_NOTIFY = -200;

    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        Context context = cc.getContext();
        if (TextUtils.equals(actionName, "notify")) {

            String msgContent = (String) cc.getParamItem("content");

            JSONObject jsonObject;
            // content is cast to String; unparseable JSON is logged and answered with success, so
            // the caller sees no failure.
            try {
                jsonObject = new JSONObject(msgContent);
            } catch (JSONException e) {
                e.printStackTrace();
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                return false;
            }

            // optInt yields 0 when msgType is missing or not a number, and 0 matches no case, so
            // such payloads take the default branch.
            int msgType = jsonObject.optInt("msgType");
            String title = jsonObject.optString("title");
            Intent intent = new Intent();
            // The activity is started from cc.getContext(), which need not be an Activity; Android
            // requires FLAG_ACTIVITY_NEW_TASK in that case.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            switch (msgType) {
                // Course-time and queue notifications all open the timetable screen.
                case NET_COURSE_TIP_PREVIOUS_HOUR:
                case NET_COURSE_TIP_AFTER_CLASS:
                case NOTIFY_OFFLINE:
                case NOTIFY_QUEUE_OK:
                case NOTIFY_QUEUE_FIALURE:
                    intent.setData(Uri.parse("meten://app/english/timetable"));
                    break;
                case PREVIEW_TIP:
                case REVIEW_TIP:
                case ENTRANCE_TEST_TIP:
                case UPGRADE_TEST_TIP:
                    String linkUrl = jsonObject.optString("LinkUrl");
                    String lessonId = jsonObject.optString("lessonId");
                    String productLevelId = jsonObject.optString("productLevelId");
                    Uri uri;
                    // Preview and review share the course-details link; top is "true" for
                    // PREVIEW_TIP (101) and "false" for REVIEW_TIP (102).
                    if (msgType == PREVIEW_TIP || msgType == REVIEW_TIP) {
                        uri = new Uri.Builder().scheme("meten")
                                .authority("app")
                                .path("/english/courseDetails")
                                .appendQueryParameter("productLevelId", productLevelId)
                                .appendQueryParameter("lessonId", lessonId)
                                .appendQueryParameter("top", String.valueOf(msgType != REVIEW_TIP))
                                .build();
                    } else {
                        // Entrance (103) and upgrade (104) test tips open the pager screen,
                        // carrying the RewardEvent value for that test plus LinkUrl and title;
                        // optString turns missing fields into empty query values.
                        int eventType = msgType == ENTRANCE_TEST_TIP ? RewardEvent.Entrance.getValue() : RewardEvent.PushUpgradeExam.getValue();
                        uri = new Uri.Builder().scheme("meten")
                                .authority("app")
                                .path("/english/pager")
                                .appendQueryParameter("productLevelId", productLevelId)
                                .appendQueryParameter("lessonId", lessonId)
                                .appendQueryParameter("eventType", String.valueOf(eventType))
                                .appendQueryParameter("url", linkUrl)
                                .appendQueryParameter("title", title)
                                .build();
                    }
                    intent.setData(uri);
                    break;
                case NOTIFY_MONTH_GRADE:
                    intent.setData(Uri.parse("meten://app/english/timetable?tab=2"));
                    break;
                case POINT_DY_TIP:
                    // Combined with NEW_TASK, CLEAR_TASK removes the existing task's activities
                    // before the main screen opens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setData(Uri.parse("meten://app/main?tab=奖学金"));
                    break;
                case ACTIVITIES_NOTIFY:
                    // 进入活动 , 从TAB之外进入
                    String activitiesUrl = jsonObject.optString("LinkUrl");
                    JSONObject params = new JSONObject();
                    try {
                        // If building params throws, the exception is ignored and params is sent
                        // with whatever entries were added before it.
                        params.put("emeId", KAccountManger.getEmUserId());
                        //进入Activity后, can back to Tab
                        params.put("page","home");
                    } catch (Exception ignored) {
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("url", activitiesUrl);
                    intent.putExtra("params", params.toString());
                    intent.setData(Uri.parse("meten://app/activities/page"));
                    break;
                default:
                    // Example: msgType 601 with a non-empty LinkUrl and msgId 7 opens the app's
                    // web route carrying url, title, msgId=7 and msgType=601; with LinkUrl
                    // missing, optString returns an empty string and the main screen opens
                    // instead.
                    linkUrl = jsonObject.optString("LinkUrl");
                    int msgId = jsonObject.optInt("msgId");

                    if (!TextUtils.isEmpty(linkUrl)) {
                        intent.setData(new Uri.Builder().scheme("meten")
                                .authority("app")
                                .path("web")
                                .appendQueryParameter("url", linkUrl)
                                .appendQueryParameter("title", title)
                                .appendQueryParameter("msgId", String.valueOf(msgId))
                                .appendQueryParameter("msgType", String.valueOf(msgType))
                                .build());
                    } else {
                        intent.setData(Uri.parse("meten://app/main"));
                    }
                    break;
            }
            context.startActivity(intent);
        } else if (TextUtils.equals(actionName, "message")) {
            // The message action parses content the same way but starts no activity.
            String msgContent = (String) cc.getParamItem("content");
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(msgContent);
            } catch (JSONException e) {
                e.printStackTrace();
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                return false;
            }
            int msgType = jsonObject.optInt("msgType");
            // Only POINTS_DY_MSG (-101) and POINT_DY_LEVEL_UPDATE (-103) are forwarded, with the
            // raw content string, to the "pointsPush" component; other types are ignored.
            switch (msgType) {
                case POINTS_DY_MSG:
                case POINT_DY_LEVEL_UPDATE:
                    CC.obtainBuilder("pointsPush")
                            .addParam("msgType", msgType)
                            .addParam("content", msgContent)
                            .build().call();
                    break;
            }
        }
        // Reached by both actions and by any other action name, which is answered with success
        // without doing anything.
        CC.sendCCResult(cc.getCallId(), CCResult.success());
        return false;
    }

    @Override
    public String getName() {
        // This is the name CC callers use to address the component.
        return "metenPushMessage";
    }
}
