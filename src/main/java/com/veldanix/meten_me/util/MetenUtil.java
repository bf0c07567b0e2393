package com.veldanix.meten_me.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.veldanix.meten.util.UsualTools;
import com.veldanix.meten.web.route.RouteKeys;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.entity.ec.MainWordSet;
import com.veldanix.meten_me.model.event.NextEvent;
import com.veldanix.meten_me.uik.p.video.VideoActivity;
import com.veldanix.meten_me.uik.p.web.WebActivityImplMeten;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Jumps shared by the app's screens.
 */
public class MetenUtil {

    /**
     * Opens a page in the app's web screen.
     *
     * @param msgId push message id, -1 when the page is not opened from a message
     */
    public static void jumpToWeb(Context context, String url, String title, boolean canGoBack,
                                 boolean isShowRightTv, boolean isShowRightIv, int msgId) {
        // Every extra is keyed by its RouteKeys constant's name().
        Bundle bundle = new Bundle();
        bundle.putString(RouteKeys.URL.name(), url);
        bundle.putString(RouteKeys.TITLE.name(), title);
        bundle.putBoolean(RouteKeys.CAN_GO_BACK.name(), canGoBack);
        bundle.putBoolean(RouteKeys.IS_SHOW_RIGHT_TV.name(), isShowRightTv);
        bundle.putBoolean(RouteKeys.IS_SHOW_RIGHT_IV.name(), isShowRightIv);
        // Always written, so pass -1 when no message opened the page.
        bundle.putInt(RouteKeys.MSG_ID.name(), msgId);
        UsualTools.jumpActivity(context, WebActivityImplMeten.class, bundle);
    }

    /**
     * The "next step" of a lesson's web test: the lesson screen moves on to the next study item
     * and reloads the lesson (NextEvent 3, as when the page ends the test itself).
     */
    public static void goPreviewNext(Activity activity) {
        // Posted on the default bus, so only a registered subscriber sees it; 3 is the code the
        // lesson screen handles as "next".
        EventBus.getDefault().post(new NextEvent<>(3, null));
    }

    /**
     * Plays a video full screen.
     */
    public static void jumpToPlayer(Context context, String url, String title) {
        Bundle bundle = new Bundle();
        // Extras use VideoActivity's own key constants.
        bundle.putString(VideoActivity.FLAG_VIDEO_URL, url);
        bundle.putString(VideoActivity.FLAG_VIDEO_TITLE, title);
        UsualTools.jumpActivity(context, VideoActivity.class, bundle);
    }

    /**
     * Opens the customer-service chat: its SDK is not served, so there is none to open (see
     * SobotUtils).
     */
    public static void startSobit() {
    }

    /**
     * The API sends line breaks as the two characters \n.
     */
    public static String replaceLineBreak(String text) {
        // Null becomes an empty string. Only the two-character sequence backslash-n is replaced;
        // real line breaks are kept.
        return text == null ? "" : text.replace("\\n", "\n");
    }

    public static void jumpToVocabulary(Context context, int mmId, int levelId, int lessonId) {
        // Without a word list the round is not limited to chosen words.
        jumpToVocabulary(context, mmId, levelId, lessonId, null);
    }

    /**
     * Starts word learning in the "ec" component: mmId is the word set's level, words (may be
     * null) limits the round to those words, e.g. the wrong ones of the last round.
     */
    public static void jumpToVocabulary(Context context, int mmId, int levelId, int lessonId, List<MainWordSet> words) {
        // The user id is read from KAccountManger at call time; words travel as a JSON string, or
        // null when the round is not limited.
        CC.obtainBuilder("ec")
                .setActionName("start")
                .setContext(context)
                .addParam("levelId", levelId)
                .addParam("lessonId", lessonId)
                .addParam("userId", KAccountManger.getUserId())
                .addParam("mmId", mmId)
                .addParam("words", words == null ? null : new Gson().toJson(words))
                .build()
                .call();
    }
}
