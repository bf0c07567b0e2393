/*
 * Logs in with a folder of Hello-account answers layered over the stub data, and checks the extra
 * tab and the timetable screen this account gets. The first test reads the tab bar's visible
 * labels in order, then the Hello tab's class list. The second opens the timetable from the home
 * screen and builds that activity from its intent. Both tests share FindTest's server and its
 * stop.
 */
package com.veldanix.meten_me.uik.hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.veldanix.meten_me.R;
import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.uik.hello.table.HelloTimeTableActivity;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.meten_me.uik.main.find.FindTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A Hello-product account gets the Hello tab with its progress and the day's classes. */
@RunWith(RobolectricTestRunner.class)
public class HelloTest {
    @After
    public void stop() {
        new FindTest().stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void helloTabShowsTheDaysClasses() throws Exception {
        // api-hello is listed first, so its account answers replace those of the stub data.
        MainActivity main = FindTest.login("src/test/resources/api-hello", "stubs/api-server/data");
        List<String> tabs = new ArrayList<>();
        StartTest.visibleTexts(main.findViewById(R.id.layout_tabs), tabs);
        // Comparing whole lists checks the order too, so Hello must be the third of exactly four
        // tabs.
        assertEquals(List.of("首页", "课程", "Hello", "我的"), tabs);
        // Clicking is scoped to the tab bar, so a "Hello" text elsewhere on the screen cannot be
        // hit.
        StartTest.clickText(main.findViewById(R.id.layout_tabs), "Hello");
        View root = main.getWindow().getDecorView();
        // Only visible texts are collected, so the method's tall-screen qualifier keeps the whole
        // class list on screen.
        List<String> texts = StartTest.awaitText(root, "Hello Speaking 3");
        assertTrue(texts.toString(), texts.containsAll(List.of("12/48课", "Hello Grammar 2", "回放", "观看回放", "未学",
                "Hello Speaking 3", "待上", "未开始", "已学")));
    }

    /** The home tab's timetable entry opens the Hello timetable: each course type with its booked classes. */
    @Test
    public void homeTimetableEntryOpensTheHelloTimetable() throws Exception {
        MainActivity main = FindTest.login("src/test/resources/api-hello", "stubs/api-server/data");
        StartTest.awaitText(main.getWindow().getDecorView(), "课表");
        StartTest.clickText(main.getWindow().getDecorView(), "课表");
        // The home entry only records the started intent; the test builds the timetable from it
        // with setup alone.
        HelloTimeTableActivity table = Robolectric.buildActivity(HelloTimeTableActivity.class,
                StartTest.awaitNextStarted(shadowOf(main))).setup().get();
        List<String> texts = StartTest.awaitText(table.getWindow().getDecorView(), "Hello Grammar 2");
        // The date line's two spaces are part of the shown text and must match exactly.
        assertTrue(texts.toString(), texts.containsAll(List.of("Hello Grammar 2", "12月13日  45分", "回放", "观看回放")));
    }
}
