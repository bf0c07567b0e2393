package com.gensee.rtlib.onlinecourse.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gensee.rtlib.onlinecourse.living.OnlineLivingTest;
import com.veldanix.meten_me.uik.main.find.FindTest;

import java.util.List;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** live.2: person tab -> class history -> a recorded class with two videos, chapters and chat from the data. */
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
        Intent toVideo = OnlineLivingTest.openClassFromList(false, "查看回放");
        assertEquals(RecordingVideoActivity.class.getName(), toVideo.getComponent().getClassName());
        RecordingVideoActivity video = Robolectric.buildActivity(RecordingVideoActivity.class, toVideo).setup().visible().get();
        List<String> texts = OnlineLivingTest.awaitText(video, "Closing lines");
        assertEquals("2", ((TextView) video.findViewById(com.veldanix.meten_onlinecourse.R.id.tv_video_num)).getText().toString());
        assertTrue(texts.toString(), texts.containsAll(List.of("课件", "讨论", "章节", "Writing a request", "Closing lines")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Is the mail formal?")));
    }
}
