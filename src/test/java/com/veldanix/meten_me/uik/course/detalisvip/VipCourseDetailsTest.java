/*
 * Opens a VIP lesson from the home page that the VIP data set produces and checks its study items.
 * Choosing the video item is expected to start the video player. The VIP data is served over the
 * sample data, so the login and the remaining replies come from the sample set.
 */
package com.veldanix.meten_me.uik.course.detalisvip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.uik.course.CourseSteps;
import com.veldanix.meten_me.uik.course.video.VideoActivity;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.meten_me.uik.main.find.FindTest;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** study.6: an ExploreVIP lesson from the VIP home shows its study items; the video item opens the player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class VipCourseDetailsTest {
    @After
    public void stop() {
        new FindTest().stop();
    }

    @Test
    public void vipLessonShowsItsStudyItems() throws Exception {
        // Directories are listed with the VIP data first, so its replies take precedence over the
        // sample set.
        FindTest.serve("src/test/resources/api-vip", "stubs/api-server/data");
        MainActivity main = CourseSteps.login();
        // The lesson's title appears on the home page once the VIP data has loaded.
        StartTest.awaitText(main, "Business English 1");
        VipCourseDetailsActivity details = CourseSteps.follow(main, "Business English 1", VipCourseDetailsActivity.class);
        // The video item comes after the vocabulary item, so waiting for it means the whole list
        // is there.
        List<String> texts = StartTest.awaitText(details, "课程视频");
        assertTrue(texts.containsAll(List.of("词汇学习", "课程视频")));
        StartTest.clickText(details.getWindow().getDecorView(), "课程视频");
        // Only the started component is checked; the player screen itself is not built.
        assertEquals(VideoActivity.class.getName(),
                StartTest.awaitNextStarted(shadowOf(details)).getComponent().getClassName());
    }
}
