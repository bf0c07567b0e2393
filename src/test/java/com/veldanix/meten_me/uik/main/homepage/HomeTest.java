/*
 * Logs in through FindTest.login and checks the home tab. The plain-account test reads its figures
 * and follows the timetable entry. The VIP test lists a VIP folder ahead of the default one and
 * expects VipHomepageFragment under the home tab's tag. It then checks the on-going badge's
 * colours, the level dialog and the switch to the lecture tab. FindTest's stop runs after each
 * test.
 */
package com.veldanix.meten_me.uik.main.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.uik.lecture.LectureFragment;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.meten_me.uik.main.find.FindTest;
import com.veldanix.meten_me.uik.main.homepage.viphome.VipHomepageFragment;
import com.veldanix.meten_me.uik.timetable.TimeTableActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The home tab on the stand-in's data, for a plain and an ExploreVIP account. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @After
    public void stop() {
        new FindTest().stop();
    }

    @Test
    public void homeShowsTheStandInDataAndOpensTheTimetable() throws Exception {
        MainActivity main = FindTest.login("stubs/api-server/data");
        // awaitText waits for the given text to appear and returns all visible texts, which are
        // then checked as a set.
        List<String> texts = StartTest.awaitText(main, "Tom 汤姆");
        assertTrue(texts.containsAll(List.of("42", "18", "66", "我的约课", "Tom 汤姆", "本月共上课9节")));

        StartTest.clickText(main.getWindow().getDecorView(), "课表");
        // Only the recorded intent is checked; the timetable itself is never built.
        assertEquals(TimeTableActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** An ExploreVIP account gets the VIP home with its level's lessons, and picks another level. */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void vipAccountGetsTheVipHome() throws Exception {
        // The folders are passed in order, with the VIP folder first.
        MainActivity main = FindTest.login("src/test/resources/api-vip", "stubs/api-server/data");
        List<String> texts = StartTest.awaitText(main, "Business English 1");
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("首页") instanceof VipHomepageFragment);
        assertTrue(texts.contains("Business English 1"));
        // the on-going lesson's badge text stands out from the badge's fill
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views by their text, and the first match is taken as the
        // badge.
        main.getWindow().getDecorView().findViewsWithText(found, "进行中", View.FIND_VIEWS_WITH_TEXT);
        TextView badge = (TextView) found.get(0);
        // The badge's fill is a GradientDrawable, and its default colour must differ from the text
        // colour or the text would not stand out.
        assertNotEquals(((GradientDrawable) badge.getBackground()).getColor().getDefaultColor(), badge.getCurrentTextColor());
        StartTest.clickText(main.getWindow().getDecorView(), "切换级别");
        // Idling lets the dialog posted by the click show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> dialog = new ArrayList<>();
        // The dialog has its own window, so its decor view is searched rather than the activity's.
        StartTest.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), dialog);
        assertTrue(dialog.contains("Level 4"));
        ShadowDialog.getLatestDialog().dismiss();
        // Clicking within the tab strip only avoids hitting another view that shows the same text.
        StartTest.clickText(main.findViewById(com.veldanix.meten_me.R.id.layout_tabs), "讲座");
        // Tab fragments are added with their label as the tag.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("讲座") instanceof LectureFragment);
    }
}
