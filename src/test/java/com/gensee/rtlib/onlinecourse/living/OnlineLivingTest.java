package com.gensee.rtlib.onlinecourse.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.veldanix.meten_me.R;
import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.uik.login.LoginActivity;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.meten_me.uik.main.find.FindTest;
import com.veldanix.meten_me.uik.p.netcourse.NetCourseActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;

/** Person tab -> online classes -> a live class, on the room the stand-in data holds. */
@Config(qualifiers = "h1600dp") // a tall screen: the chat list shows all rows of the data
@RunWith(RobolectricTestRunner.class)
public class OnlineLivingTest {
    /** Logs in, opens the person tab's live or history list and presses the course's button; returns the class screen's intent. */
    public static Intent openClassFromList(boolean live, String button) throws Exception {
        // The login screen is built fresh, and its next started intent becomes MainActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StartTest.fillAndLogin(login);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartTest.awaitNextStarted(shadowOf(login)))
                .setup().visible().get();
        StartTest.clickText(main.findViewById(R.id.layout_tabs), "我的");
        // Runs posted work so the person tab's rows exist before one is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(live ? R.id.layout_live : R.id.layout_history).performClick();
        NetCourseActivity list = Robolectric.buildActivity(NetCourseActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().visible().get();
        // The list loads from the stub server, so the button's text is awaited before it is
        // clicked.
        awaitText(list, button);
        StartTest.clickText(list.getWindow().getDecorView(), button);
        // Taken before the clock is paused and the settings change; callers build the class screen
        // only after these lines.
        Intent next = StartTest.awaitNextStarted(shadowOf(list));
        // the class screens' chat lists lay out again after every layout (scroll to bottom): from here frames only come when the clock is moved
        ShadowChoreographer.setPaused(true);
        // a phone on Wi-Fi that lets the app draw its small window: the class plays without asking first
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        // The caller builds the activity from this intent, after the pause and the network
        // settings are in place.
        return next;
    }

    /**
     * Polls up to 300 times, each time sleeping 10 ms of real time and moving the looper clock 10
     * ms, for about 3 s of each. If the text never shows, it returns the last texts without
     * failing, so callers assert on the list and print it.
     */
    public static List<String> awaitText(Activity screen, String text) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        // The list starts empty, so at least one round always runs.
        for (int i = 0; i < 300 && texts.stream().noneMatch(t -> t.contains(text)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            texts.clear();
            StartTest.visibleTexts(screen.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    @After
    public void stop() {
        // Runs after every test, also a failed one, so the next test can start its own stub
        // server.
        new FindTest().stop();
    }

    @Test
    public void liveClassJoinsTheRoomOfTheData() throws Exception {
        FindTest.serve("src/test/resources/api-live", "stubs/api-server/data");
        Intent toLive = openClassFromList(true, "进入课堂");
        assertEquals(OnlineLivingActivity.class.getName(), toLive.getComponent().getClassName());
        OnlineLivingActivity living = Robolectric.buildActivity(OnlineLivingActivity.class, toLive).setup().visible().get();
        List<String> texts = awaitText(living, "Welcome to Travel English");
        // contains needs an exact row, while the welcome line is matched as part of a longer text.
        assertTrue(texts.toString(), texts.contains("Travel English"));
        assertTrue(texts.toString(), texts.contains("你成功加入课堂"));
        assertTrue(texts.toString(), texts.contains("Lily 加入课堂"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Welcome to Travel English")));

        // the chat's region control: large takes the flexible view's room, small gives it back
        living.findViewById(R.id.layout_region_control).performClick();
        assertEquals(View.GONE, living.findViewById(R.id.layout_live_flex).getVisibility());
        living.findViewById(R.id.layout_region_control).performClick();
        assertEquals(View.VISIBLE, living.findViewById(R.id.layout_live_flex).getVisibility());
    }

    /** A listed class whose number the data has no room for: the player shows the SDK's "no such room" error. */
    @Test
    public void classWithoutRoomShowsTheError() throws Exception {
        FindTest.serve("src/test/resources/api-live-noroom", "stubs/api-server/data");
        OnlineLivingActivity living = Robolectric.buildActivity(OnlineLivingActivity.class, openClassFromList(true, "进入课堂"))
                .setup().visible().get();
        List<String> texts = awaitText(living, "直播间不存在");
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("直播间不存在")));
    }
}
