package com.veldanix.meten_me.uik.lecture;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.veldanix.meten_me.R;
import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.uik.course.CourseSteps;
import com.veldanix.meten_me.uik.course.video.VideoActivity;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.meten_me.uik.main.find.FindTest;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** study.5: the lecture hall from the home tile: tabs, groups and a lecture's video details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class LectureTest {
    @After
    public void stop() {
        new FindTest().stop();
    }

    @Test
    public void lectureHallOpensALecture() throws Exception {
        FindTest.serve("stubs/api-server/data");
        MainActivity main = CourseSteps.login();
        StartTest.awaitText(main, "讲座");
        main.findViewById(R.id.layout_lecture).performClick();
        LectureActivity hall = Robolectric.buildActivity(LectureActivity.class,
                StartTest.awaitNextStarted(shadowOf(main))).setup().visible().get();
        List<String> texts = StartTest.awaitText(hall, "How to answer interview questions");
        assertTrue(texts.containsAll(List.of("职场英语", "旅行英语", "面试技巧", "How to answer interview questions", "12:30", "128")));
        // setup() would call visible() last. The screen below is made visible right after
        // create(), before start(), so it is on screen when its request's answer arrives.
        StartTest.clickText(hall.getWindow().getDecorView(), "How to answer interview questions");
        // the details screen drops an answer that comes before it is on screen; the stand-in answers fast
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, StartTest.awaitNextStarted(shadowOf(hall)))
                .create().visible().start().postCreate(null).resume().get();
        StartTest.awaitText(video, "回答面试问题的方法");
        // 7 is the lecture's like count, and one like turns it into 8.
        texts = StartTest.awaitText(video, "7");
        assertTrue(texts.toString(), texts.containsAll(List.of("How to answer interview questions", "回答面试问题的方法", "7")));
        // like: the count goes up at once and stays when the stand-in accepts it
        StartTest.clickText(video.getWindow().getDecorView(), "7");
        assertTrue(StartTest.awaitText(video, "8").contains("8"));
    }
}
