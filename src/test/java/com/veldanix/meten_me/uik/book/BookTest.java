/*
 * Tests the booking screen reached from the home page's book button: offline classes, online
 * classes and their course bags, and study rooms. Each test logs in through FindTest with one or
 * more data directories, waits for the home page, and builds the activity that the button starts.
 * The test then waits for texts with StartTest's polling helpers and checks both what is shown and
 * the requests recorded by the server. Dialogs are reached through FindTest.latestDialog, and the
 * started screens are built from the intents their parent recorded.
 */
package com.veldanix.meten_me.uik.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.veldanix.meten_me.R;
import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.uik.book.bags.CourseBagsMangerActivity;
import com.veldanix.meten_me.uik.book.baginfo.CourseBagInfoActivity;
import com.veldanix.meten_me.uik.book.online.OnlineBookFragment;
import com.veldanix.meten_me.uik.book.classroom.ClassroomFragment;
import com.veldanix.meten_me.uik.map.BaiduMapActivity;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.meten_me.uik.main.find.FindTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The booking screen the home page's book card opens. */
@RunWith(RobolectricTestRunner.class)
public class BookTest {
    /**
     * Stops the API server after each test so that the next test serves its own data.
     */
    @After
    public void stop() {
        new FindTest().stop();
    }

    /**
     * The data directories are passed on to the login in the order given; the wait for the "my
     * bookings" card makes sure the home page has loaded before its button is clicked.
     */
    private static BookIndexActivity bookIndex(String... data) throws Exception {
        MainActivity main = FindTest.login(data);
        StartTest.awaitText(main.getWindow().getDecorView(), "我的约课");
        main.findViewById(R.id.btn_navigation_book).performClick();
        // visible() attaches the window so that tabs and lists are laid out and findable by text.
        return Robolectric.buildActivity(BookIndexActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().visible().get();
    }

    /** The offline tab lists the first day's classes of the main branch and level; one is booked. */
    @Test
    public void offlineClassIsBooked() throws Exception {
        BookIndexActivity book = bookIndex("stubs/api-server/data");
        View root = book.getWindow().getDecorView();
        // The teacher's name appears once the class list has loaded, so every other text is
        // checked after it.
        List<String> texts = StartTest.awaitText(root, "Tom 汤姆");
        // The "\b" is part of the expected text exactly as the screen renders it.
        assertTrue(texts.toString(), texts.containsAll(List.of("线下课", "人民广场中心", "Level 3 | 主修课",
                "Level 3\bLesson 9 Weekend plans", "19:00-20:00", "A教室")));
        // The first list request carries the main branch's id and the first day's date as query
        // values.
        assertTrue(FindTest.requests("/api/BookCourse/GetBookingList").get(0)
                .contains("branchId=1&bookDate=2026-12-14"));

        // Booking goes through a confirmation dialog; only the commit click sends the request.
        book.findViewById(R.id.btn_handle).performClick();
        FindTest.latestDialog().findViewById(R.id.btn_commit).performClick();
        // The request body carries the id of the class arranged in the served data.
        assertTrue(FindTest.requests("/api/BookCourse/BookingCourse").get(0).contains("\"arrangeCourseId\":6001"));
        assertEquals("订课成功", FindTest.awaitToast("订课成功"));
    }

    /**
     * Returns the first fragment of the given class, or null if that tab has not been created yet;
     * the callers click the tab first, so getView on the result is safe.
     */
    private static Fragment tab(BookIndexActivity book, Class<?> cls) {
        for (Fragment f : book.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /** The online tab's first level lists classes; the OE level lists bags, opens one and manages them. */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void onlineBagsAreOpenedAndManaged() throws Exception {
        // The book data is served over the sample data, so only its own replies differ.
        BookIndexActivity book = bookIndex("src/test/resources/api-book2", "stubs/api-server/data");
        View root = book.getWindow().getDecorView();
        StartTest.clickText(root, "线上课");
        View online = tab(book, OnlineBookFragment.class).getView();
        List<String> texts = StartTest.awaitText(online, "Level 3\bLesson 9 Weekend plans");
        assertTrue(texts.toString(), texts.containsAll(List.of("Level 3", "共1个")));
        // The first level's request asks for online, non-queued classes of level 3.
        assertTrue(FindTest.requests("/api/BookCourse/GetBookingList").stream()
                .anyMatch(r -> r.contains("isBookQueue=false&courseLineType=102&lessonType=1&productLevelId=3")));

        // The indicator opens the level picker, and choosing the OE level switches the list to
        // bags.
        online.findViewById(R.id.indicator).performClick();
        StartTest.clickText(online, "Level 3 OE");
        texts = StartTest.awaitText(online, "Business Talk");
        assertTrue(texts.toString(), texts.containsAll(List.of("Level 3 OE", "共3个", "10课时 | 外教", "Movie Club")));
        assertTrue(FindTest.requests("/api/BookCourse/GetOeCourseList").get(0).contains("\"productLevelId\":13"));

        RecyclerView bags = online.findViewById(R.id.recyclerViewBags);
        // The first bag row's button opens that bag's details screen.
        bags.getChildAt(0).findViewById(R.id.btn_book).performClick();
        Intent intent = shadowOf(book).getNextStartedActivity();
        CourseBagInfoActivity info = Robolectric.buildActivity(CourseBagInfoActivity.class, intent).setup().visible().get();
        texts = StartTest.awaitText(info.getWindow().getDecorView(), "Level 3 OE\bMeetings");
        assertTrue(texts.toString(), texts.containsAll(List.of("Business Talk", "Amy 艾米")));
        String topic = FindTest.requests("/api/BookCourse/GetOeCourseTopic").get(0);
        // The topic request names both the bag's topic and its course type.
        assertTrue(topic, topic.contains("\"topicId\":501") && topic.contains("\"productLevelCourseTypeId\":801"));

        // The manager button is on the online tab, so it starts from the booking activity.
        StartTest.clickText(online, "管理课时包");
        ActivityController<CourseBagsMangerActivity> mangerScreen = Robolectric.buildActivity(
                CourseBagsMangerActivity.class, shadowOf(book).getNextStartedActivity()).setup().visible();
        CourseBagsMangerActivity manger = mangerScreen.get();
        View mangerRoot = manger.getWindow().getDecorView();
        texts = StartTest.awaitText(mangerRoot, "Movie Club");
        assertTrue(texts.toString(), texts.containsAll(List.of("已选订", "退选", "选订")));
        // a bag with hours already used stays picked; an unused one is dropped
        StartTest.clickText(mangerRoot, "已选订");
        // Clicking picked then drop sends a single drop request for the bag whose hours are
        // unused.
        StartTest.clickText(mangerRoot, "退选");
        assertTrue(FindTest.requests("/api/BookCourse/UnSubOeTopic").get(0).contains("\"productLevelCourseTypeId\":802"));
        ArrayList<View> picks = new ArrayList<>();
        // findViewsWithText matches substrings, so "已选订" rows match too; the last match is the
        // unpicked bag at the bottom.
        mangerRoot.findViewsWithText(picks, "选订", View.FIND_VIEWS_WITH_TEXT);
        picks.get(picks.size() - 1).performClick();
        assertTrue(FindTest.requests("/api/BookCourse/SubMultiOeTopic").get(0).contains("\"productLevelCourseTypeIdArray\":\"803\""));
        // Still one drop request: the bag with used hours sent none.
        assertEquals(1, FindTest.requests("/api/BookCourse/UnSubOeTopic").size());

        // Destroying the manager returns to the online tab, which reloads the bags.
        mangerScreen.pause().stop().destroy();
        // the bag list reloads after the manager's own full list
        List<String> loads = FindTest.requests("/api/BookCourse/GetOeCourseList");
        // Three loads: the tab's own, the manager's list with flag "0", and the reload with flag
        // "1".
        assertEquals(3, loads.size());
        assertTrue(loads.get(1).contains("\"flag\":\"0\"") && loads.get(2).contains("\"flag\":\"1\""));
    }

    /** The study-room tab lists the main branch's rooms of the first day; a room's booking sheet; the branch map. */
    @Test
    public void studyRoomIsShownWithItsBranchMap() throws Exception {
        BookIndexActivity book = bookIndex("stubs/api-server/data");
        StartTest.clickText(book.getWindow().getDecorView(), "自习室");
        View rooms = tab(book, ClassroomFragment.class).getView();
        // The room's name appears once the room list is loaded.
        List<String> texts = StartTest.awaitText(rooms, "A 自习室");
        assertTrue(texts.toString(), texts.containsAll(List.of("人民广场中心", "教室最大容纳：6人", "2个时间点可订", "原价20元")));
        // The date is sent with a midnight time, percent-encoded as %20 and %3A, followed by the
        // branch id.
        assertTrue(FindTest.requests("/api/StudyRoom/GetStudyRoomUseInfos").get(0).contains("Date=2026-12-14%2000%3A00%3A00&BranchId=1"));

        rooms.findViewById(R.id.btn_book).performClick();
        texts = StartTest.awaitText(FindTest.latestDialog(), "A 自习室");
        // Price and total sit in one TextView joined by a newline, so they match as one string.
        assertTrue(texts.toString(), texts.containsAll(List.of("人民广场中心", "15/小时\n共支付")));
        // The sheet is closed so that the next text search does not hit the dialog.
        FindTest.latestDialog().findViewById(R.id.iv_close).performClick();

        StartTest.clickText(rooms, "查看地图");
        // The map screen shows the branch's address taken from the served data.
        BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class, shadowOf(book).getNextStartedActivity())
                .setup().visible().get();
        assertEquals("上海市黄浦区人民大道1号", ((TextView) map.findViewById(R.id.tv_address)).getText().toString());
    }
}
