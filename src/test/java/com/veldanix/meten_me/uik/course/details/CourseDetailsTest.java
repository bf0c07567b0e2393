/*
 * Walks one lesson from its details to its summary. CourseSteps opens the lesson, and the
 * preview-test row leads to PagerWebActivity. A bridge call there reports a result, and the
 * details screen is read again to see it before the summary screen opens. The w360dp-h2000dp
 * screen gives enough height for the lower rows and the summary chart to be laid out.
 * FindTest.serve picks the data folder, and FindTest's stop runs afterwards.
 */
package com.veldanix.meten_me.uik.course.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.veldanix.meten_me.R;
import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.uik.course.CourseSteps;
import com.veldanix.meten_me.uik.course.summary.SummaryActivity;
import com.veldanix.meten_me.uik.main.find.FindTest;
import com.veldanix.meten_me.uik.p.web.pager.PagerWebActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** study.1: a lesson's details, its web test with the completion dialog, and its summary. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CourseDetailsTest {
    @After
    public void stop() {
        new FindTest().stop();
    }

    @Test
    public void lessonDetailsTestAndSummary() throws Exception {
        // Serving comes before opening the lesson, because opening loads the lesson from this
        // folder.
        FindTest.serve("stubs/api-server/data");
        CourseDetailsActivity details = CourseSteps.openLesson();
        List<String> texts = StartTest.awaitText(details, "预习测试");
        assertTrue(texts.containsAll(List.of("上课前请完成预习", "1. 学会打招呼", "预习", "词汇预习", "视频预习",
                "预习测试", "知识点总结", "Summary", "作业", "课后作业", "电子资料", "E-library")));

        PagerWebActivity pager = CourseSteps.follow(details, "预习测试", PagerWebActivity.class);
        assertEquals("预习测试(Level 3 Lesson 1 Greetings)", ((TextView) pager.findViewById(R.id.tv_title)).getText().toString());
        // the test page reports its result through the app's JS bridge
        pager.eventAppParams("{\"testType\":201,\"accuracy\":100,\"testScore\":90,\"timelength\":6,\"isNewPager\":true}");
        // Idling runs the main-thread work the bridge call posted, including showing the
        // completion dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // The completion dialog is a fragment tagged "xx" and is searched through its own view,
        // not the activity's content.
        List<String> dialog = StartTest.awaitText(
                pager.getSupportFragmentManager().findFragmentByTag("xx").getView(), "下一步");
        // The timelength of 6 is shown as "6min" in the dialog.
        assertTrue(dialog.containsAll(List.of("\n学习时长：6min", "下一步")));
        // the result reaches the lesson: its test row shows stars instead of "开始"
        texts = StartTest.awaitText(details, "预习测试");
        // Exactly one start label remains, so the test row lost its label while one other row
        // still shows it.
        assertEquals(1, texts.stream().filter("开始"::equals).count());

        SummaryActivity summary = CourseSteps.follow(details, "Summary", SummaryActivity.class);
        texts = StartTest.awaitText(summary, "1、Nice to meet you");
        assertTrue(texts.containsAll(List.of("知识点总结(Level 3 Lesson 1 Greetings)", "1、Nice to meet you", "hello")));
        // the word chart has room and is drawn
        View chart = summary.findViewById(R.id.summary_view);
        // The custom chart must be shown, must have a measured height and must not be flagged
        // willNotDraw.
        assertTrue(chart.isShown() && chart.getHeight() > 0 && !chart.willNotDraw());
        // Drains the main looper once more before teardown.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
