/*
 * Turns a string result code from a web page into navigation. It is the string-keyed counterpart
 * of the activity's execute(). -1 finishes the current activity and 0 brings MainActivity to the
 * front. -101 allows web back on the hosting WebActivityImplMeten, and 666 forwards the code to
 * MyCommentActivity. Any other code runs doNext() and then finishes the current activity.
 * execute() always returns null.
 */
package com.veldanix.meten_me.uik.p.web.event;

import android.app.Activity;

import com.veldanix.meten.app.App;
import com.veldanix.meten.util.UsualTools;
import com.veldanix.meten.util.eventbus.MessageEvent;
import com.veldanix.meten.util.updateplugin.util.Utils;
import com.veldanix.meten.web.event.Event;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.event.NextEvent;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.meten_me.uik.p.web.WebActivityImplMeten;
import com.veldanix.meten_me.uik.p.web.mycomment.MyCommentActivity;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class GoBackEvent extends Event {
    private static final String PRACTICE_SUMMARY = "-101";

    private static final String GO_BACK = "-1";
    
    private static final String GO_HOME = "0";
    // just Home

    private static final String CONTROL_COMMENT_TITLE = "666";
    // 前测题 -- 结束
    private static final String GO_BEFORE_CLASS_TEST = "201";
    // 前测词汇 -- 结束
    private static final String GO_BEFORE_CLASS_VOCABULARY_TEST = "202";
    // 前测语法 -- 结束
    private static final String GO_BEFORE_CLASS_GRAMMER_TEST = "203";
    // 后测题 -- 结束
    private static final String GO_AFTER_CLASS_TEST = "204";

    @Override
    public String execute(String result) {
        // Codes are compared as strings, so "-1" matches but "-1.0" falls to default. A null
        // result throws NullPointerException from the switch.
        switch (result) {
            case GO_BACK:
                Activity activity = App.getCurrentActivity();
                if (Utils.isValid(activity)) {
                    activity.finish();
                }
                break;
            case GO_HOME:
                UsualTools.jumpSingleTaskActivity(getContext(), MainActivity.class, null);
                break;
            // If the context is not a WebActivityImplMeten, the cast throws. The exception is
            // printed, and nothing else happens.
            case PRACTICE_SUMMARY:
                //控制网页返回事件
                try {
                    ((WebActivityImplMeten) getContext()).setWebCanGoBack(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // MyCommentActivity receives the code "666" itself.
            case CONTROL_COMMENT_TITLE:
                try {
                    ((MyCommentActivity) getContext()).setEvent(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Codes 201–204 also land here. Unlike the activity's execute(), this path always
            // finishes the current activity and swallows any error silently.
            default:
                doNext();
                Activity activity1 = null;
                try {
                    activity1 = App.getCurrentActivity();
                    if (Utils.isValid(activity1)) {
                        activity1.finish();
                    }
                } catch (Exception e) {
                }

                break;
        }
        return null;
    }

    /**
     * Explore-VIP accounts get MessageEvent what = 3. All others get NextEvent(3), so every
     * default code posts exactly one event.
     */
    private void doNext() {
        if (KAccountManger.isExploreVip()) {
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.what = 3;
            EventBus.getDefault().post(messageEvent);
        } else {
            EventBus.getDefault().post(new NextEvent<>(3, null));
        }
    }
}
