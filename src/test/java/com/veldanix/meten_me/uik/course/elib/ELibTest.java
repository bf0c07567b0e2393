package com.veldanix.meten_me.uik.course.elib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.veldanix.meten.web.route.RouteKeys;
import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.uik.course.CourseSteps;
import com.veldanix.meten_me.uik.course.details.CourseDetailsActivity;

import android.content.Intent;
import android.widget.ListView;

import com.veldanix.meten_me.R;
import com.veldanix.meten_me.uik.main.find.FindTest;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        ELibActivity elib = CourseSteps.follow(details, "E-library", ELibActivity.class);
        List<String> texts = StartTest.awaitText(elib, "Greetings 讲义");
        assertTrue(texts.containsAll(List.of("课件", "音频", "Greetings 讲义", "1.2M")));
        shadowOf((ListView) elib.findViewById(R.id.listView)).performItemClick(0);
        Intent doc = StartTest.awaitNextStarted(shadowOf(elib));
        assertEquals("https://files.example/greetings.pdf", doc.getBundleExtra("bundle").getString(RouteKeys.URL.name()));
    }
}
