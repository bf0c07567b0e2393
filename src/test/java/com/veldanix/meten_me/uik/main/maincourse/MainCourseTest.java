/*
 * Logs in through the real login screen and walks the course tab from a level to a unit to a
 * lesson. At each step it checks the visible texts the stub data provides, and at the end it
 * checks that the details screen is the activity started. Serving happens in the constructor, so
 * the server is up before the test method runs, and FindTest's stop takes it down afterwards.
 */
package com.veldanix.meten_me.uik.main.maincourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.uik.course.details.CourseDetailsActivity;
import com.veldanix.meten_me.uik.login.LoginActivity;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.meten_me.uik.main.find.FindTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The course tab lists the levels, units and lessons the stand-in serves; a lesson opens its details. */
@RunWith(RobolectricTestRunner.class)
public class MainCourseTest {
    /**
     * JUnit builds a new instance for every test method, so a fresh server starts for each one; an
     * exception here fails that test before it runs.
     */
    public MainCourseTest() throws Exception {
        FindTest.serve("stubs/api-server/data");
    }

    @After
    public void stop() {
        new FindTest().stop();
    }

    @Test
    public void courseTabListsTheLevelsLessons() throws Exception {
        // The login steps of FindTest.login are written out here, because the constructor already
        // served the data.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StartTest.fillAndLogin(login);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartTest.awaitNextStarted(shadowOf(login)))
                .setup().visible().get();
        StartTest.clickText(main.findViewById(com.veldanix.meten_me.R.id.layout_tabs), "课程");
        List<String> texts = new ArrayList<>();
        // Up to 500 rounds of 10 ms, idling the main looper and rereading the visible texts until
        // the level list arrives. The list is cleared each round so texts from an earlier round
        // cannot satisfy the check.
        for (int i = 0; i < 500 && !texts.contains("Level 3"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            StartTest.visibleTexts(main.getWindow().getDecorView(), texts);
        }
        assertTrue(texts.contains("Level 3"));
        StartTest.clickText(main.getWindow().getDecorView(), "Level 3");
        // Each later click gets one idle and no polling, so the units and lessons must appear from
        // work already queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        texts.clear();
        StartTest.visibleTexts(main.getWindow().getDecorView(), texts);
        assertTrue(texts.containsAll(List.of("Unit 1 Daily life", "日常生活")));
        StartTest.clickText(main.getWindow().getDecorView(), "Unit 1 Daily life");
        shadowOf(Looper.getMainLooper()).idle();
        texts.clear();
        StartTest.visibleTexts(main.getWindow().getDecorView(), texts);
        assertTrue(texts.containsAll(List.of("Lesson 1 Greetings", "Lesson 2 Shopping")));
        StartTest.clickText(main.getWindow().getDecorView(), "Lesson 1 Greetings");
        // Only the started intent is checked; the details screen itself is never built.
        assertEquals(CourseDetailsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
