/*
 * Walks from a lesson's details screen into its e-library. The list page shows the document types
 * and the lesson's documents, and clicking a document starts a screen with the file's url. The
 * audio tab then plays a recording through the shared music player, and its speed dialog changes
 * the label the panel shows. The media player shadow is told in advance how to treat each url,
 * because Robolectric plays no real media.
 */
package com.veldanix.meten_me.uik.course.elib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.veldanix.meten.web.route.RouteKeys;
import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.uik.course.CourseSteps;
import com.veldanix.meten_me.uik.course.details.CourseDetailsActivity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.veldanix.meten_me.R;
import com.veldanix.meten_me.uik.course.elib.audio.AudioElibFragment;
import com.veldanix.meten_me.uik.main.find.FindTest;
import com.veldanix.meten_me.uik.main.person.PersonTest;
import com.lzx.app.MusicPlayer;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** study.4: a lesson's e-library lists the document types and the lesson's documents; a document opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ELibTest {
    @After
    public void stop() {
        new FindTest().stop();
    }

    @Test
    public void lessonElibraryListsItsDocuments() throws Exception {
        FindTest.serve("stubs/api-server/data");
        CourseDetailsActivity details = CourseSteps.openLesson();
        // The e-library entry sits on the lesson's details screen and starts its own activity.
        ELibActivity elib = CourseSteps.follow(details, "E-library", ELibActivity.class);
        List<String> texts = StartTest.awaitText(elib, "Greetings 讲义");
        // The size label comes from the served document entry.
        assertTrue(texts.containsAll(List.of("课件", "音频", "Greetings 讲义", "1.2M")));
        // Clicks the first document row through the ListView shadow, which calls its item click
        // listener.
        shadowOf((ListView) elib.findViewById(R.id.listView)).performItemClick(0);
        Intent doc = StartTest.awaitNextStarted(shadowOf(elib));
        // The url travels in a bundle extra under the route key's name.
        assertEquals("https://files.example/greetings.pdf", doc.getBundleExtra("bundle").getString(RouteKeys.URL.name()));

        // the audio page: a tapped recording plays in the player panel, whose speed control sets the player's speed
        ShadowMediaPlayer.addException(DataSource.toDataSource("https://files.example/greetings.pdf"), new IOException("not audio"));
        // The pdf url is set to fail, and the mp3 url is given a 60000 ms duration with no
        // preparation delay, so it prepares at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://files.example/greetings.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The tab indicator switches the pager to the audio page.
        StartTest.clickText(elib.findViewById(R.id.indicator), "音频");
        // The audio fragment is found by type rather than by tag, and it must have created its
        // view by now.
        View audio = elib.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AudioElibFragment).findFirst().get().requireView();
        StartTest.awaitText(audio, "Greetings 跟读");
        StartTest.clickText(audio, "Greetings 跟读");
        // The speed label appears in the player panel once a recording is selected.
        assertTrue(StartTest.awaitText(audio, "1.00X").contains("1.00X"));
        // Waits until the player reports that it is playing.
        PersonTest.await(MusicPlayer::isPlaying);
        StartTest.clickText(audio, "1.00X");
        // The speed choices open in a dialog, so the option is looked up there and not in the
        // page.
        StartTest.clickText(FindTest.latestDialog(), "1.25X");
        assertTrue(StartTest.awaitText(audio, "1.25X").contains("1.25X"));
        // Changing the speed keeps the recording playing.
        assertTrue(MusicPlayer.isPlaying());
    }
}
