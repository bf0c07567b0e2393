/*
 * Drives the home screen's preview, task and test tiles against the local API server, which serves
 * only the shared stub folder. It checks what each opened screen lists and where its entries lead.
 * One test walks all three tiles in turn from a single login. The preview list must hand lesson id
 * 302 to the course details screen, the task list must show level and lesson joined by tabs, and
 * the test list's redo must open the web pager for test 903.
 */
package com.veldanix.meten_me.uik.course.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.veldanix.meten_me.R;
import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.uik.course.CourseSteps;
import com.veldanix.meten_me.uik.course.details.CourseDetailsActivity;
import com.veldanix.meten_me.uik.course.lesson.level.LevelLessonTaskActivity;
import com.veldanix.meten_me.uik.course.lesson.task.CurrentMoreTaskActivity;
import com.veldanix.meten_me.uik.course.lesson.test.LessonTestActivity;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.meten_me.uik.main.find.FindTest;
import com.veldanix.meten_me.uik.p.web.pager.PagerConfig;
import com.veldanix.meten_me.uik.p.web.pager.PagerWebActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** study.3: the home tiles' preview lessons, current tasks and my tests (with a redo). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class LessonTasksTest {
    @After
    public void stop() {
        // A new FindTest is only a handle on its static server and captured output. Its stop
        // restores System.out, stops the server and logs the account out, so nothing carries into
        // the next test.
        new FindTest().stop();
    }

    @Test
    public void previewLessonsTasksAndTests() throws Exception {
        FindTest.serve("stubs/api-server/data");
        MainActivity main = CourseSteps.login();
        // Waiting for the tile's label keeps the click below from landing on a home screen whose
        // data has not arrived yet.
        StartTest.awaitText(main, "预习");

        main.findViewById(R.id.layout_preview).performClick();
        // The tile click only records the started intent, and Robolectric does not launch it. The
        // test builds the screen from that intent and brings it through setup and visible itself.
        LevelLessonTaskActivity levels = Robolectric.buildActivity(LevelLessonTaskActivity.class,
                StartTest.awaitNextStarted(shadowOf(main))).setup().visible().get();
        List<String> texts = StartTest.awaitText(levels, "Lesson 2 Shopping");
        assertTrue(texts.containsAll(List.of("我的预习", "Level 3", "Level 4", "Lesson 1 Greetings", "Lesson 2 Shopping")));
        StartTest.clickText(levels.getWindow().getDecorView(), "Lesson 2 Shopping");
        // Read straight after the click, so starting the details screen must happen synchronously
        // within the click.
        Intent lesson = shadowOf(levels).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), lesson.getComponent().getClassName());
        // A default of -1 makes a missing extra fail here instead of matching by chance.
        assertEquals(302, lesson.getIntExtra(CourseDetailsActivity.LESSON_ID, -1));

        CurrentMoreTaskActivity tasks = CourseSteps.follow(main, "更多 >", CurrentMoreTaskActivity.class);
        // The three tab characters are part of the shown text, so level and lesson must be joined
        // exactly this way to match.
        assertTrue(StartTest.awaitText(tasks, "Level 3\t\t\tLesson 2 Shopping").contains("Level 3\t\t\tLesson 2 Shopping"));

        main.findViewById(R.id.layout_test).performClick();
        LessonTestActivity tests = Robolectric.buildActivity(LessonTestActivity.class,
                StartTest.awaitNextStarted(shadowOf(main))).setup().visible().get();
        texts = StartTest.awaitText(tests, "Level 3 升级测试");
        // status 103 and not passed: a failed result with its score; status 101: not done yet
        assertTrue(texts.containsAll(List.of("Level 3 升级测试", "2026-11-02 10:00", "测试成绩：52.5/100", "重新测试",
                "Level 3 入学测试", "去测试")));
        // Only the failed test carries "重新测试", so following it opens the pager for that test. Its
        // config must carry both the address with testId 903 and the id on its own.
        PagerWebActivity pager = CourseSteps.follow(tests, "重新测试", PagerWebActivity.class);
        PagerConfig config = pager.getIntent().getParcelableExtra("config");
        assertEquals("https://exam.example/pager?testId=903", config.getUrl());
        assertEquals(903, config.getTestId());
    }
}
