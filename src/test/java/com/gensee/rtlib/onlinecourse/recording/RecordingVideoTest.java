package com.gensee.rtlib.onlinecourse.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.gensee.rtlib.onlinecourse.living.OnlineLivingTest;
import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.uik.main.find.FindTest;

import java.time.Duration;
import java.util.List;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Person tab -> class history -> a recorded class with two videos, chapters and chat from the data. */
@Config(qualifiers = "h1000dp") // a tall screen: the chapter list shows all rows of the data
@RunWith(RobolectricTestRunner.class)
public class RecordingVideoTest {
    @After
    public void stop() {
        new FindTest().stop();
    }

    @Test
    public void recordedClassShowsChaptersAndDiscussion() throws Exception {
        FindTest.serve("src/test/resources/api-live", "stubs/api-server/data");
        // false opens the history list instead of the live list.
        Intent toVideo = OnlineLivingTest.openClassFromList(false, "查看回放");
        assertEquals(RecordingVideoActivity.class.getName(), toVideo.getComponent().getClassName());
        RecordingVideoActivity video = Robolectric.buildActivity(RecordingVideoActivity.class, toVideo).setup().visible().get();
        List<String> texts = OnlineLivingTest.awaitText(video, "Is the mail formal?");
        // This id comes from the online course module's R and not from meten_me's.
        assertEquals("2", ((TextView) video.findViewById(com.veldanix.meten_onlinecourse.R.id.tv_video_num)).getText().toString());
        assertTrue(texts.toString(), texts.containsAll(List.of("课件", "讨论", "章节", "Writing a request", "Closing lines")));

        // a chapter tapped (the player stand-in seeks nowhere); a second later the discussion holds each message once
        StartTest.clickText(video.getWindow().getDecorView(), "Closing lines");
        assertEquals("章节跳转失败！", FindTest.awaitToast("章节跳转失败！"));
        // Moves the clock a second so any delayed refresh of the discussion runs before the texts
        // are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        texts.clear();
        StartTest.visibleTexts(video.getWindow().getDecorView(), texts);
        // Exactly 1: a message shown twice, for example after a reload following the failed seek,
        // fails here.
        assertEquals(texts.toString(), 1, texts.stream().filter(t -> t.contains("Is the mail formal?")).count());
    }
}
