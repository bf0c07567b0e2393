package com.veldanix.meten_me.uik.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.veldanix.meten_me.R;
import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.meten_me.uik.main.find.FindTest;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** book.1 to book.3: the booking screen the home page's book card opens. */
@RunWith(RobolectricTestRunner.class)
public class BookTest {
    @After
    public void stop() {
        new FindTest().stop();
    }

    private static BookIndexActivity bookIndex() throws Exception {
        MainActivity main = FindTest.login("stubs/api-server/data");
        FindTest.await(main.getWindow().getDecorView(), "我的约课");
        main.findViewById(R.id.btn_navigation_book).performClick();
        return Robolectric.buildActivity(BookIndexActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().visible().get();
    }

    /** book.1: the offline tab lists the first day's classes of the main branch and level; one is booked. */
    @Test
    public void offlineClassIsBooked() throws Exception {
        BookIndexActivity book = bookIndex();
        View root = book.getWindow().getDecorView();
        List<String> texts = FindTest.await(root, "Tom 汤姆");
        assertTrue(texts.toString(), texts.containsAll(List.of("线下课", "人民广场中心", "Level 3 | 主修课",
                "Level 3\bLesson 9 Weekend plans", "19:00-20:00", "A教室")));
        assertTrue(FindTest.requests("/api/BookCourse/GetBookingList").get(0)
                .contains("branchId=1&bookDate=2026-12-14"));

        book.findViewById(R.id.btn_handle).performClick();
        FindTest.latestDialog().findViewById(R.id.btn_commit).performClick();
        assertTrue(FindTest.requests("/api/BookCourse/BookingCourse").get(0).contains("\"arrangeCourseId\":6001"));
        assertEquals("订课成功", FindTest.awaitToast("订课成功"));
    }
}
