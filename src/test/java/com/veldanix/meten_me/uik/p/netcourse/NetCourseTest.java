/*
 * Robolectric test of the net-course screens reached from the person tab. It checks what the live
 * and history lists show and which intent each row's button starts. Each screen is built from the
 * intent its predecessor recorded, taken with shadowOf(...).getNextStartedActivity(), so the chain
 * from main to the live list to the history list follows the app's own navigation. The first test
 * covers the normal path. The second passes an extra data folder to PersonTest.personTab to cover
 * a room without a number and a history request that fails.
 */
package com.veldanix.meten_me.uik.p.netcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gensee.rtlib.onlinecourse.living.OnlineLivingActivity;
import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.meten_me.uik.main.person.PersonTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The live and history class lists; a live row enters the class through CC onlineCourse.live, a history row replays through onlineCourse.video. */
@RunWith(RobolectricTestRunner.class)
public class NetCourseTest {

    /**
     * Runs after every test, failing ones included, so PersonTest.stopApi is called even when an
     * assertion ends the test early.
     */
    @After
    public void stop() {
        PersonTest.stopApi();
    }

    @Test
    public void liveListEntersTheClassAndHistoryReplays() throws Exception {
        MainActivity main = PersonTest.personTab();
        PersonTest.personView(main).findViewById(R.id.layout_live).performClick();
        // The live list is built from the intent the person tab's click recorded, so any extras
        // the tab set reach NetCourseActivity. Calling visible() attaches the window, which the
        // isShown filter below needs in order to report real visibility.
        Activity live = Robolectric.buildActivity(NetCourseActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().visible().get();
        View root = live.getWindow().getDecorView();
        // awaitText polls until the "Office Email" row appears and returns every text visible at
        // that moment, so containsAll checks the header, date, both rows and their states on a
        // loaded list.
        List<String> texts = StartTest.awaitText(root, "Office Email");
        assertTrue(texts.containsAll(List.of("网课直播", "2026-12-14 周一", "Travel Talk", "直播中", "Office Email", "已订课")));
        // only the class that can be entered offers the button
        ArrayList<View> enter = new ArrayList<>();
        root.findViewsWithText(enter, "进入课堂", View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText also matches views that are not shown, such as hidden buttons in other
        // rows. Dropping those leaves only the buttons a user can tap, which is why the count can
        // be exactly one.
        enter.removeIf(v -> !v.isShown());
        assertEquals(1, enter.size());
        enter.get(0).performClick();
        // Entering starts the CC library's OnlineLivingActivity. The row's room number and subject
        // travel as the "number" and "subject" extras.
        Intent living = shadowOf(live).getNextStartedActivity();
        assertEquals(OnlineLivingActivity.class.getName(), living.getComponent().getClassName());
        assertEquals("live-701", living.getStringExtra("number"));
        assertEquals("Travel Talk", living.getStringExtra("subject"));

        // tv_right on the live screen starts a second NetCourseActivity, which shows the history
        // list and is built the same way from the recorded intent.
        live.findViewById(R.id.tv_right).performClick();
        Activity history = Robolectric.buildActivity(NetCourseActivity.class, shadowOf(live).getNextStartedActivity())
                .setup().visible().get();
        StartTest.awaitText(history.getWindow().getDecorView(), "Small Talk");
        StartTest.clickText(history.getWindow().getDecorView(), "查看回放");
        Intent replay = shadowOf(history).getNextStartedActivity();
        assertEquals("com.gensee.rtlib.onlinecourse.recording.RecordingVideoActivity", replay.getComponent().getClassName());
        // The "number" extra is a JSON array with one entry per recording of the class, here two
        // parts, each with duration 0. The exact string comparison also fixes their order, a
        // before b.
        assertEquals("[{\"videoNum\":\"vod-601-a\",\"duration\":0},{\"videoNum\":\"vod-601-b\",\"duration\":0}]",
                replay.getStringExtra("number"));
    }

    /** A class whose room has no number yet cannot be entered; a failing history list shows the server's message. */
    @Test
    public void unopenedRoomAndFailingHistory() throws Exception {
        // The api-me-rules folder supplies the data for both edge cases checked below.
        MainActivity main = PersonTest.personTab("src/test/resources/api-me-rules");
        PersonTest.personView(main).findViewById(R.id.layout_live).performClick();
        Activity live = Robolectric.buildActivity(NetCourseActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().visible().get();
        StartTest.awaitText(live.getWindow().getDecorView(), "Food Talk");
        StartTest.clickText(live.getWindow().getDecorView(), "进入课堂");
        // With no room number, tapping 进入课堂 queues no activity at all, so the next started
        // activity is null and only the toast explains why.
        assertNull(shadowOf(live).getNextStartedActivity());
        assertEquals("老师还未进入课堂", ShadowToast.getTextOfLatestToast());

        live.findViewById(R.id.tv_right).performClick();
        Activity history = Robolectric.buildActivity(NetCourseActivity.class, shadowOf(live).getNextStartedActivity())
                .setup().visible().get();
        // The failing list has no rows to wait for, so the test waits for the server's message.
        // The 历史网课 title shows that the screen itself still opened.
        List<String> texts = StartTest.awaitText(history.getWindow().getDecorView(), "服务繁忙");
        assertTrue(texts.contains("历史网课"));
        assertTrue(texts.contains("服务繁忙"));
    }
}
