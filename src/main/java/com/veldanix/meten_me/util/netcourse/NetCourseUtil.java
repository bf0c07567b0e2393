/*
 * Opens an online course through the CC component named onlineCourse. startVod requests the video
 * action and startLive the live action. Both send the same parameters: the course number and name,
 * plus the signed-in user's id, emUserId, level name, English name and avatar URL, with the
 * caller's context attached.
 */
package com.veldanix.meten_me.util.netcourse;

import android.content.Context;

import com.billy.cc.core.component.CC;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.entity.user.UserInfo;

public class NetCourseUtil {

    public static void startVod(Context activityContext, String courseId,String courseName) {
        // KAccountManger.getUserInfo() must return a user here; on null the first getter throws
        // NullPointerException and no component call is made.
        UserInfo userInfo = KAccountManger.getUserInfo();
        CC.obtainBuilder("onlineCourse")
                .setActionName("video")
                .addParam("number", courseId)
                .addParam("courseName", courseName)
                .addParam("userId", userInfo.getUserId())
                .addParam("emUserId", userInfo.getEmeUserId())
                .addParam("levelName", userInfo.getCurProductLevelName())
                .addParam("nickName", userInfo.getUserEName())
                .addParam("profile", userInfo.getAvatarUrl())
                .setContext(activityContext)
                .build()
                .call();
    }

    public static void startLive(Context activityContext, String courseId, String courseName) {
        // Same steps as startVod; only the action name differs.
        UserInfo userInfo = KAccountManger.getUserInfo();
        CC.obtainBuilder("onlineCourse")
                .setActionName("live")
                .addParam("number", courseId)
                .addParam("courseName", courseName)
                .addParam("userId", userInfo.getUserId())
                .addParam("emUserId", userInfo.getEmeUserId())
                .addParam("levelName", userInfo.getCurProductLevelName())
                .addParam("nickName", userInfo.getUserEName())
                .addParam("profile", userInfo.getAvatarUrl())
                .setContext(activityContext)
                .build()
                .call();
    }


}
