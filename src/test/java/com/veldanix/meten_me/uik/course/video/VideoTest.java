/*
 * Walks from login through the course tab to Lesson 1's video preview, ends the video by hand, and
 * checks the exercise that follows along with the requests sent for it. watchPreview holds the
 * shared path and returns the video screen just after the end of the video is reported. The first
 * test answers the exercise and waits for its report. The second lists an extra data folder ahead
 * of the stub data, so the exercise starts unfinished. Requests are read from the captured server
 * log through FindTest.requests.
 */
package com.veldanix.meten_me.uik.course.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.uik.course.CourseSteps;
import com.veldanix.meten_me.uik.course.details.CourseDetailsActivity;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.meten_me.uik.main.find.FindTest;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** study.2: a lesson's video preview, its exercise and the exercise report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class VideoTest {
    @After
    public void stop() {
        new FindTest().stop();
    }

    /** login -> 课程 -> Lesson 1 -> 视频预习; the user starts the video and watches it to its end. */
    private static VideoActivity watchPreview(String... data) throws Exception {
        // The folders go straight to FindTest.login, so the first one listed wins wherever two
        // folders answer the same path.
        MainActivity main = FindTest.login(data);
        StartTest.clickText(main.findViewById(R.id.layout_tabs), "课程");
        StartTest.awaitText(main, "Level 3");
        StartTest.clickText(main.getWindow().getDecorView(), "Level 3");
        // Each click posts its work to the main looper. Idling it lets the level's units appear
        // before the next click looks for them.
        shadowOf(Looper.getMainLooper()).idle();
        StartTest.clickText(main.getWindow().getDecorView(), "Unit 1 Daily life");
        shadowOf(Looper.getMainLooper()).idle();
        CourseDetailsActivity details = CourseSteps.follow(main, "Lesson 1 Greetings", CourseDetailsActivity.class);
        StartTest.awaitText(details, "视频预习");
        VideoActivity video = CourseSteps.follow(details, "视频预习", VideoActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The player is the view of the fragment in the video_player container; it is cast to the
        // GSY base player below.
        View player = video.getSupportFragmentManager().findFragmentById(R.id.video_player).getView();
        player.findViewById(R.id.start).performClick();
        // the stand-in player decodes nothing, so its engine's end of the video is reported here
        ((GSYBaseVideoPlayer) player).onAutoCompletion();
        return video;
    }

    @Test
    public void videoPreviewIsWatchedAndItsExerciseReported() throws Exception {
        VideoActivity video = watchPreview("stubs/api-server/data");
        List<String> texts = StartTest.awaitText(video, "Good morning");
        assertTrue(texts.toString(), texts.containsAll(List.of("How do you greet someone at 9 am?", "Good night")));
        // requests waits up to 5 s for the preview's study record, which must name video 501.
        assertTrue(FindTest.requests("/api/Study/AddPreviewVideoStudy").get(0).contains("\"videoId\":501"));

        // Gives every media source an empty MediaInfo, so ShadowMediaPlayer can take whatever
        // source the answer step sets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        StartTest.clickText(video.getWindow().getDecorView(), "Good morning");
        // Two seconds of looper time let the delayed steps after the answer run, ending in the
        // report with its study time of 2min.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        texts = StartTest.awaitText(video, "学习时长：2min");
        assertTrue(texts.toString(), texts.contains("下一步"));
        String answer = FindTest.requests("/api/Study/SaveExerciseAnswer").get(0);
        // The answer's keys sit in a JSON string inside the request body, hence the escaped
        // quotes. Question 41 must be answered with key A.
        assertTrue(answer, answer.contains("\"QuestionId\":41") && answer.contains("\\\"keys\\\":[\\\"A\\\"]"));
        assertTrue(FindTest.requests("/api/Study/GetVideoTestSummary").get(0).contains("\"testId\":7101"));
    }

    /** An unfinished exercise asks whether to continue; continuing with nothing left asks again for a redo, then the next step shows. */
    @Test
    public void continuedExerciseWithNothingLeftEndsWithTheNextStep() throws Exception {
        // api-book2 comes first, so its answers replace the stub data's for the paths it holds.
        VideoActivity video = watchPreview("src/test/resources/api-book2", "stubs/api-server/data");
        StartTest.awaitText(FindTest.latestDialog(), "继续");
        // Clicking tv_operation2 on the dialog that shows "继续" is what leads to the second
        // InitVideoExercise load.
        FindTest.latestDialog().findViewById(R.id.tv_operation2).performClick();
        List<String> texts = StartTest.awaitText(video, "下一步");
        assertTrue(texts.toString(), texts.contains("下一步"));
        List<String> loads = FindTest.requests("/api/Study/InitVideoExercise");
        // Exactly two loads are expected: the first with isRedio false and the second with isRedio
        // true. This shows that continuing with nothing left reloaded the exercise as a redo.
        assertEquals(2, loads.size());
        assertTrue(loads.get(0).contains("\"isRedio\":false") && loads.get(1).contains("\"isRedio\":true"));
    }
}
