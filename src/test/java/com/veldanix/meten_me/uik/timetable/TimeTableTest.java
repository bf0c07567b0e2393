/*
 * Robolectric tests of the timetable reached from the home tab's 课表 tile, run on a tall 360 by
 * 2000 dp screen so more of each list is laid out at once. openTimetable puts any extra data
 * folders ahead of the shared sample data and logs in through FindTest. The tests then press
 * buttons found by their text and check both the visible screens and the request bodies that
 * FindTest.requests returns. List reloads are confirmed by counting GetWaitingList requests with
 * PointsTab.awaitRequest. Submissions are confirmed by the success toast and the screen finishing.
 */
package com.veldanix.meten_me.uik.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import com.veldanix.meten_me.R;
import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.meten_me.uik.main.find.FindTest;
import com.veldanix.meten_me.uik.timetable.comment.coursecomment.CourseCommentActivity;
import com.veldanix.meten_me.uik.timetable.history.HistoryCommentCourseActivity;
import com.veldanix.meten_me.uik.timetable.monthmark.grade.MonthGradeActivity;
import com.veldanix.points.PointsTab;
import com.veldanix.points.ui.goods.GoodsTest;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** time.1 to time.3: the timetable from the home tile, comments and the month evaluation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class TimeTableTest {
    /** Logs in, taps the home tab's 课表 tile and opens the timetable it starts. */
    private TimeTableActivity openTimetable(String... data) throws Exception {
        // copyOf grows the array by one null slot, which the sample data folder then fills. With
        // no arguments it is the only folder. With "src/test/resources/api-link" it comes second.
        String[] folders = Arrays.copyOf(data, data.length + 1);
        folders[data.length] = "stubs/api-server/data";
        MainActivity main = FindTest.login(folders);
        StartTest.awaitText(main, "课表");
        GoodsTest.clickExact(main.getWindow().getDecorView(), "课表");
        return Robolectric.buildActivity(TimeTableActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().visible().get();
    }

    @After
    public void stop() {
        // Reuses FindTest's cleanup, since login here goes through FindTest.login.
        new FindTest().stop();
    }

    /** time.1: classes to attend with their buttons, the uncommented count, and cancelling a booking. */
    @Test
    public void timetableListsClassesToAttendAndCancelsABooking() throws Exception {
        TimeTableActivity timetable = openTimetable();
        List<String> texts = StartTest.awaitText(timetable, "Level 3 Lesson 2 Shopping");
        assertTrue(texts.containsAll(List.of("待上", "待评", "Level 3 Lesson 1 Greetings",
                "Tom 汤姆", "人民广场中心-A教室", "退订", "取消排队")));

        // leaving the queue is sent, and its answer reloads the list
        GoodsTest.clickExact(timetable.getWindow().getDecorView(), "取消排队");
        // Idling lets the confirmation dialog appear, so getLatestDialog returns it and not an
        // older one.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        assertTrue(FindTest.requests("/api/BookCourse/CancelQueue").get(0).contains("{\"arrangeCourseId\":5002}"));
        // A count of two is needed: the first GetWaitingList request loaded the list when the
        // screen opened, and the second is the reload the cancel's answer triggers.
        assertTrue(PointsTab.awaitRequest("GET /api/BookCourse/GetWaitingList", 2));

        GoodsTest.clickExact(timetable.getWindow().getDecorView(), "退订");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        List<String> sent = FindTest.requests("/api/BookCourse/DropsCourse");
        // One confirmation must send exactly one drop request, naming booking record 9001. Its
        // reload brings the GetWaitingList count to three.
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("\"bookRecordId\":9001"));
        assertTrue(PointsTab.awaitRequest("GET /api/BookCourse/GetWaitingList", 3));
    }

    /** time.2: history shows a given comment; a class waiting for a comment is rated with a star's tags. */
    @Test
    public void aClassIsCommentedWithTagsAndHistoryShowsTheComment() throws Exception {
        TimeTableActivity timetable = openTimetable();
        timetable.findViewById(R.id.btn_history).performClick();
        // The history button's started intent is taken as a HistoryCommentCourseActivity through
        // GoodsTest.next.
        HistoryCommentCourseActivity history = GoodsTest.next(timetable, HistoryCommentCourseActivity.class);
        StartTest.awaitText(history, "Level 2 Lesson 9 Travel");
        GoodsTest.clickExact(history.getWindow().getDecorView(), "查看评价");
        shadowOf(Looper.getMainLooper()).idle();
        // The given comment opens in a dialog, so awaitText searches that dialog's window and not
        // the history screen.
        List<String> texts = StartTest.awaitText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Tom讲得很好");
        assertTrue(texts.toString(), texts.containsAll(List.of("非常满意", "Tom讲得很好", "课堂有趣")));

        GoodsTest.clickExact(timetable.getWindow().getDecorView(), "待评");
        texts = StartTest.awaitText(timetable, "Level 3 Lesson 0 Hello");
        assertTrue(texts.containsAll(List.of("本月老师评价", "2026-12-31", "评价")));
        // The search is scoped to the view pager, so only the pages' own 评价 button can match.
        GoodsTest.clickExact(timetable.findViewById(R.id.viewPager), "评价");
        CourseCommentActivity comment = GoodsTest.next(timetable, CourseCommentActivity.class);
        ((RatingBar) comment.findViewById(R.id.ratingBar)).setRating(5);
        texts = StartTest.awaitText(comment, "耐心细致");
        assertTrue(texts.containsAll(List.of("Tom 汤姆", "Level 3 Lesson 0 Hello", "非常满意", "课堂有趣")));
        GoodsTest.clickExact(comment.getWindow().getDecorView(), "耐心细致");
        comment.findViewById(R.id.btn_commit).performClick();
        String sent = FindTest.requests("/api/Rate/CourseComment").get(0);
        // The body must pair the row's booking record 8001 and arranged course 4001 with the
        // rating of 5 and the chosen tag's id 52, sent as a string.
        assertTrue(sent, sent.contains("\"BookRecordId\":8001") && sent.contains("\"ArrangeCourseId\":4001")
                && sent.contains("\"TagIds\":\"52\"") && sent.contains("\"TotalScore\":5"));
        // the comment's reward is triggered, then the screen closes
        assertEquals("评价成功", FindTest.awaitToast("评价成功"));
        // The screen closes only after the success toast has shown.
        assertTrue(comment.isFinishing());
    }

    /** time.3: the month evaluation of a teacher waiting in the comment tab is answered and submitted. */
    @Test
    public void monthEvaluationAnswersEveryQuestion() throws Exception {
        TimeTableActivity timetable = openTimetable();
        GoodsTest.clickExact(timetable.getWindow().getDecorView(), "待评");
        StartTest.awaitText(timetable, "本月老师评价");
        // 去评价 on the month-evaluation card opens MonthGradeActivity.
        GoodsTest.clickExact(timetable.findViewById(R.id.viewPager), "去评价");
        MonthGradeActivity grade = GoodsTest.next(timetable, MonthGradeActivity.class);
        List<String> texts = StartTest.awaitText(grade, "不满意");
        assertTrue(texts.containsAll(List.of("12月老师评价待完成", "Tom 汤姆", "本月指导2次，累计指导9次",
                "评价截止：2026-12-31", "老师上课准时吗？", "偶尔迟到")));

        GoodsTest.clickExact(grade.getWindow().getDecorView(), "偶尔迟到");
        grade.findViewById(R.id.btn_commit).performClick();
        // With only the first question answered, submitting is refused with 请完成所有题目. The get(0)
        // below therefore also proves the refused attempt sent nothing.
        assertEquals("请完成所有题目", ShadowToast.getTextOfLatestToast());
        GoodsTest.clickExact(grade.getWindow().getDecorView(), "一般");
        grade.findViewById(R.id.btn_commit).performClick();
        String sent = FindTest.requests("/api/Rate/SaveQuestionaireData").get(0);
        assertTrue(sent, sent.contains("\"GradePushDetailId\":\"g1\"") && sent.contains("\"TeacherUserId\":77")
                && sent.contains("\"Period\":\"2026冬季\"")
                && sent.contains("[{\"QuestionId\":1,\"SelectionId\":12},{\"QuestionId\":2,\"SelectionId\":22}]"));
        assertEquals("评价成功", FindTest.awaitToast("评价成功"));
        assertTrue(grade.isFinishing());
    }

    /** An empty list of classes to attend shows its empty state; a failing comment list shows the server's message. */
    @Test
    public void emptyAndFailingListsShowTheirStates() throws Exception {
        // The api-link folder comes ahead of the sample data and holds an empty list of classes to
        // attend and a failing comment list.
        TimeTableActivity timetable = openTimetable("src/test/resources/api-link");
        assertTrue(StartTest.awaitText(timetable, "没有待上课程").contains("没有待上课程"));
        GoodsTest.clickExact(timetable.getWindow().getDecorView(), "待评");
        // The 待评 tab shows the server's message in place of rows when its request fails.
        assertTrue(StartTest.awaitText(timetable, "服务繁忙").contains("服务繁忙"));
    }
}
