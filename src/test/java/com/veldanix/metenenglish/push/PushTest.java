/*
 * Checks how outside events enter the app through its manifest. Before each test the default data
 * is served, LoginActivity logs in and this instance registers on EventBus; afterwards it
 * unregisters and FindTest's stop runs. Push taps go through XiaoMiMessageReceiver, and the
 * intents it starts are resolved as Android would resolve them, aliases included. WeChat answers
 * are sent through the SDK's message channel to the wxapi entries, and the player and support
 * broadcasts are matched to their receivers. Both @Subscribe methods add the events they get to
 * one list, in order.
 */
package com.veldanix.metenenglish.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.model.event.MusicStopEvent;
import com.veldanix.meten_me.receiver.MusicNotificationReceiver;
import com.veldanix.meten_me.receiver.ZhiChiReceiver;
import com.veldanix.meten_me.uik.course.details.CourseDetailsActivity;
import com.veldanix.meten_me.uik.login.LoginActivity;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.meten_me.uik.main.find.FindTest;
import com.veldanix.meten_me.uik.p.web.WebActivityImplMeten;
import com.veldanix.meten_me.uik.p.web.pager.PagerWebActivity;
import com.veldanix.meten_me.uik.timetable.TimeTableActivity;
import com.veldanix.meten_me.uik.timetable.monthmark.grade.MonthGradeActivity;
import com.veldanix.metenenglish.wxapi.WXEntryActivity;
import com.veldanix.metenenglish.wxapi.WXPayEntryActivity;
import com.veldanix.xiaomi.XiaoMiMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pushes open their screens through the manifest's links; WeChat and player callbacks. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;
    /**
     * JUnit creates a new instance for each test method, so this list starts empty in every test.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void login() throws Exception {
        FindTest.serve("stubs/api-server/data");
        app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StartTest.fillAndLogin(login);
        // Waiting for login to start its next screen completes the sign-in before any push is
        // handled.
        StartTest.awaitNextStarted(shadowOf(login));
        // Registering after login keeps any events posted during login out of the list.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        // Unregistering stops the default EventBus from holding this instance into the next test.
        EventBus.getDefault().unregister(this);
        new FindTest().stop();
    }

    @Subscribe
    public void on(WXEntryActivity.OnWechatMessageEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(MusicStopEvent event) {
        events.add(event);
    }

    /** The intent a tapped push starts, resolved the way Android does (the activity an alias stands for). */
    private Intent clicked(Map<String, String> extra) {
        MiPushMessage message = new MiPushMessage();
        message.setExtra(extra);
        new XiaoMiMessageReceiver().onNotificationMessageClicked(app, message);
        // The receiver starts its activity from the application context, so the intent is read
        // from the application's shadow.
        return shadowOf(app).getNextStartedActivity();
    }

    private String resolved(Intent intent) {
        ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        // For an activity-alias, targetActivity names the real activity; for a plain activity it
        // is null and the name is used instead.
        return info.targetActivity != null ? info.targetActivity : info.name;
    }

    /** Each push type's meten://app link reaches its screen through the manifest. */
    @Test
    public void tappedPushesOpenTheScreensTheirTypesName() throws Exception {
        // the push SDK's broadcasts reach the receiver through the manifest's filters
        for (String action : List.of("com.xiaomi.mipush.RECEIVE_MESSAGE", "com.xiaomi.mipush.MESSAGE_ARRIVED", "com.xiaomi.mipush.ERROR")) {
            // setPackage limits each query to this app, and the first receiver found must be
            // XiaoMiMessageReceiver.
            assertEquals(XiaoMiMessageReceiver.class.getName(), app.getPackageManager()
                    .queryBroadcastReceivers(new Intent(action).setPackage(app.getPackageName()), 0).get(0).activityInfo.name);
        }
        // Push type 501 maps to the timetable link with tab=2.
        Intent monthGrade = clicked(Map.of("msgType", "501"));
        assertEquals("meten://app/english/timetable?tab=2", monthGrade.getDataString());
        assertEquals(TimeTableActivity.class.getName(), resolved(monthGrade));
        TimeTableActivity timetable = Robolectric.buildActivity(TimeTableActivity.class, monthGrade).setup().get();
        // The link's tab=2 opens pager index 1, so the tab parameter counts from 1.
        assertEquals(1, ((ViewPager) timetable.findViewById(R.id.viewPager)).getCurrentItem());

        // Type 404 also leads to the timetable.
        assertEquals(TimeTableActivity.class.getName(), resolved(clicked(Map.of("msgType", "404"))));
        Intent preview = clicked(Map.of("msgType", "101", "productLevelId", "3", "lessonId", "301"));
        assertEquals(CourseDetailsActivity.class.getName(), resolved(preview));
        // A lesson push marks its link with top=true.
        assertEquals("true", preview.getData().getQueryParameter("top"));
        assertEquals(PagerWebActivity.class.getName(),
                resolved(clicked(Map.of("msgType", "103", "LinkUrl", "https://exam.example/t", "title", "入学测试"))));
        // the pages that get the token open from the app's own links only
        assertFalse(app.getPackageManager().getActivityInfo(new ComponentName(app, PagerWebActivity.class), 0).exported);
        assertFalse(app.getPackageManager().getActivityInfo(new ComponentName(app, WebActivityImplMeten.class), 0).exported);
        Intent web = clicked(Map.of("msgType", "1", "LinkUrl", "https://news.example/1", "title", "通知", "msgId", "7"));
        assertEquals(WebActivityImplMeten.class.getName(), resolved(web));
        // The web page's address travels in the link's url query parameter.
        assertEquals("https://news.example/1", web.getData().getQueryParameter("url"));
        // A type-1 push without a LinkUrl resolves to MainActivity, as does type -102.
        assertEquals(MainActivity.class.getName(), resolved(clicked(Map.of("msgType", "1"))));
        assertEquals(MainActivity.class.getName(), resolved(clicked(Map.of("msgType", "-102"))));

        // the month evaluation link of the points helpers' jumpMonthEvaluateTeachers
        Intent month = new Intent().setData(Uri.parse("meten://app/english/monthEvaluate?gardePushDetailId=g1"
                + "&period=2026冬季&month=12&currentMonthTeachCount=2&totalTeachCount=9&teacherUserId=77"
                + "&teacherEName=Tom&teacherCName=汤姆&teacherAvatar=&deadLineString=2026-12-31"));
        // This link is built by hand with an empty teacherAvatar. It must still resolve to
        // MonthGradeActivity and build without error.
        assertEquals(MonthGradeActivity.class.getName(), resolved(month));
        Activity grade = Robolectric.buildActivity(MonthGradeActivity.class, month).setup().get();
        // The teacher's English and Chinese names are joined with a space.
        assertEquals("Tom 汤姆", ((TextView) grade.findViewById(R.id.tv_teacher_name)).getText().toString());
    }

    /** WeChat's login and pay answers reach <package>.wxapi entries; login success is posted. */
    @Test
    public void weChatAnswersReachTheEntryActivities() throws Exception {
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.code = "wx-code-1";
        // A successful login answer carrying the code wx-code-1.
        Intent login = fromWeChat(auth, ".wxapi.WXEntryActivity");
        assertEquals(WXEntryActivity.class.getName(), resolved(login));
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, login).setup().get();
        // The login entry posts OnWechatMessageEvent carrying the code, and it is the first event
        // collected in this test.
        assertEquals("wx-code-1", ((WXEntryActivity.OnWechatMessageEvent) events.get(0)).data.code);
        // The entry finishes itself once it has handled the answer.
        assertTrue(entry.isFinishing());

        PayResp pay = new PayResp();
        // A cancelled payment still goes to the pay entry, which finishes as well.
        pay.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Intent paid = fromWeChat(pay, ".wxapi.WXPayEntryActivity");
        assertEquals(WXPayEntryActivity.class.getName(), resolved(paid));
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, paid).setup().get().isFinishing());
    }

    /** WeChat answers through the SDK's message channel to the app's package and entry class. */
    private Intent fromWeChat(BaseResp resp, String entry) {
        Bundle bundle = new Bundle();
        // toBundle writes the response fields that the receiving entry reads back.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + entry;
        args.bundle = bundle;
        // send starts the target class from the application context, and Robolectric records that
        // start on the application.
        MMessageActV2.send(app, args);
        // the mark WeChat's own sender adds to its answers
        return shadowOf(app).getNextStartedActivity()
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
    }

    /** The player notification's close broadcast stops the player; the support click is received. */
    @Test
    public void playerCloseAndSupportClickBroadcasts() {
        Intent close = new Intent("com.lzx.starrysky.close").setPackage(app.getPackageName());
        assertEquals(MusicNotificationReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(close, 0).get(0).activityInfo.name);
        // The broadcast is delivered through the main looper, so the looper is idled before the
        // list is checked.
        app.sendBroadcast(close);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The receiver turns the close broadcast into a MusicStopEvent on EventBus.
        assertTrue(events.get(0) instanceof MusicStopEvent);

        // The support click is only resolved to ZhiChiReceiver here; it is never sent.
        Intent support = new Intent("sobot_notification_click").setPackage(app.getPackageName());
        assertEquals(ZhiChiReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(support, 0).get(0).activityInfo.name);
    }
}
