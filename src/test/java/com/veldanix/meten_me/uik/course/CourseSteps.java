/*
 * Shared steps that take a test from login to the course screens: log in with the sample account,
 * then open a lesson from the course tab. Each step clicks by visible text and builds the activity
 * the click started, so a test reaches a screen the same way a user does. The API must already be
 * served before login is called.
 */
package com.veldanix.meten_me.uik.course;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.uik.course.details.CourseDetailsActivity;
import com.veldanix.meten_me.uik.login.LoginActivity;
import com.veldanix.meten_me.uik.main.MainActivity;

import org.robolectric.Robolectric;

/** The user's way into the study screens: login, a main tab, and the course tab's lesson. */
public final class CourseSteps {
    /**
     * Only static helpers, so the class is never instantiated.
     */
    private CourseSteps() {
    }

    /**
     * Reuses StartTest's fixed login and builds the main screen it leads to, attached so its tabs
     * can be clicked.
     */
    public static MainActivity login() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StartTest.fillAndLogin(login);
        return Robolectric.buildActivity(MainActivity.class, StartTest.awaitNextStarted(shadowOf(login)))
                .setup().visible().get();
    }

    /** Clicks the text and builds the activity the app starts for it. */
    public static <T extends Activity> T follow(Activity from, String text, Class<T> next) throws Exception {
        // The click is expected to start an activity; if none starts within about 5 s, the intent
        // is null and building the next screen fails.
        StartTest.clickText(from.getWindow().getDecorView(), text);
        Intent intent = StartTest.awaitNextStarted(shadowOf(from));
        return Robolectric.buildActivity(next, intent).setup().visible().get();
    }

    /** login -> 课程 tab -> Level 3 -> Unit 1 -> Lesson 1: the lesson's details screen. */
    public static CourseDetailsActivity openLesson() throws Exception {
        MainActivity main = login();
        StartTest.clickText(main.findViewById(com.veldanix.meten_me.R.id.layout_tabs), "课程");
        // The course tab loads its levels from the API, so the level label is awaited before it is
        // clicked.
        StartTest.awaitText(main, "Level 3");
        StartTest.clickText(main.getWindow().getDecorView(), "Level 3");
        // Expanding a level or unit only changes the list, so an idle is enough before the next
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        StartTest.clickText(main.getWindow().getDecorView(), "Unit 1 Daily life");
        shadowOf(Looper.getMainLooper()).idle();
        CourseDetailsActivity details = follow(main, "Lesson 1 Greetings", CourseDetailsActivity.class);
        // The lesson's study items come from a request, so the screen is returned only once they
        // show.
        StartTest.awaitText(details, "预习测试");
        return details;
    }
}
