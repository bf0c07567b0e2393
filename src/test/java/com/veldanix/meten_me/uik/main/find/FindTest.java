/*
 * Holds the harness the other UI tests share, plus the find tab's own tests. serve starts the
 * local API server on one or more data folders and tees System.out into an in-memory log. login
 * serves, goes through the login screen and returns the started main screen. requests, awaitToast
 * and latestDialog idle or poll the main looper until the app catches up. The server, the saved
 * output and the log are static, so serve must come before requests or log, and stop must run
 * after each test. The tests book, cancel, read details and pick a level on the find tab, and
 * check the requests sent.
 */
package com.veldanix.meten_me.uik.main.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.uik.login.LoginActivity;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.meten_me.uik.main.find.all.FindAllActivity;
import com.veldanix.meten_me.uik.main.find.details.FindLessonDetailsActivity;
import com.veldanix.meten_me.uik.main.find.mask.FindMaskFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The find tab's open courses on the stand-in's data: book, cancel, details. */
@RunWith(RobolectricTestRunner.class)
public class FindTest {
    /**
     * Set by serve and shut by stop. Being static, it is reached from other test classes through a
     * new FindTest().
     */
    private static HttpServer api;
    /**
     * The System.out in place when serve ran; stop puts it back.
     */
    private static PrintStream out;
    /**
     * Collects every byte printed after serve and is reset by each serve, so requests see only the
     * current test's lines.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    /** Serves the data folders (first wins); what the run prints from here on is kept for {@link #log}. */
    public static void serve(String... data) throws java.io.IOException {
        File[] folders = new File[data.length];
        for (int i = 0; i < data.length; i++) {
            folders[i] = new File(data[i]);
        }
        log.reset();
        out = System.out;
        // Every byte goes both to the saved output and to the log, so the console still shows the
        // run while requests can search it.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                log.write(b);
            }

            // whole buffers on to the captured stream, which decodes each write alone
            @Override
            public void write(byte[] b, int off, int len) {
                out.write(b, off, len);
                log.write(b, off, len);
            }
        }, true));
        // The server handle is kept so stop can shut it down.
        api = ApiServer.start(ApiServer.settingPort(), folders);
    }

    /** Serves the data folders, logs in and returns the main screen; requests are kept for {@link #requests}. */
    public static MainActivity login(String... data) throws Exception {
        serve(data);
        // After StartTest.fillAndLogin, the intent the login screen starts is awaited and built
        // into a visible MainActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StartTest.fillAndLogin(login);
        return Robolectric.buildActivity(MainActivity.class, StartTest.awaitNextStarted(shadowOf(login)))
                .setup().visible().get();
    }

    /** @return what the run printed since the last login, the stand-in's request lines among it */
    public static String log() {
        return log.toString();
    }

    /** @return the stand-in's log lines of requests to this path, after waiting up to 5 s for one */
    public static List<String> requests(String path) throws InterruptedException {
        // Polls every 10 ms for at most 500 rounds, about 5 s, idling the main looper each round
        // so queued work can send its requests. The whole log is rescanned each round, and the
        // loop ends in the first round that finds a match, returning every match present then. A
        // line matches when it starts with "api-server: " and contains a space followed by the
        // path, so a path that is a prefix of a longer one matches both. After a timeout the list
        // is empty, so a caller's get(0) throws.
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 500 && lines.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (String line : log.toString().split("\n")) {
                if (line.startsWith("api-server: ") && line.contains(" " + path)) {
                    lines.add(line);
                }
            }
        }
        return lines;
    }

    /**
     * Uses the same 5 s polling as requests and stops once the latest toast equals text. It
     * returns whatever the latest toast is even after a timeout, possibly null, so callers compare
     * the result themselves.
     */
    public static String awaitToast(String text) throws InterruptedException {
        for (int i = 0; i < 500 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Idles first so a dialog posted by an earlier click is shown. If no dialog was ever shown,
     * getLatestDialog returns null and this throws.
     */
    public static View latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @After
    public void stop() {
        System.setOut(out);
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        api.stop(0);
        // the account keeps its token in a static field, which outlives one test's application
        KAccountManger.logOut();
    }

    private static MainActivity findTab(String... data) throws Exception {
        // The tab is found by its label in the tab bar, so the data folders passed to login decide
        // what it lists.
        MainActivity main = login(data);
        StartTest.clickText(main.findViewById(R.id.layout_tabs), "发现");
        return main;
    }

    @Test
    public void findTabBooksAnOpenCourseAndOpensAnotherOnesDetails() throws Exception {
        MainActivity main = findTab("stubs/api-server/data");
        View root = main.getWindow().getDecorView();
        List<String> texts = StartTest.awaitText(root, "公开课");
        assertTrue(texts.containsAll(List.of("xyOpen Class: Travel English", "开课：12月20日 19:00x人数：5/20", "难度：Level 3")));

        // The first "预约" found belongs to Travel English, whose arrangeCourseId 7001 must appear
        // in the booking request.
        StartTest.clickText(root, "预约");
        List<String> dialog = StartTest.awaitText(latestDialog(), "Level 3-Open Class: Travel English");
        assertTrue(dialog.contains("周日\b\b19:00-20:00"));
        latestDialog().findViewById(R.id.btn_commit).performClick();
        assertTrue(requests("/api/BookCourse/BookingCourse").get(0).contains("\"arrangeCourseId\":7001"));
        // Waiting for the other course's title shows the list has reloaded, and the booked course
        // must be gone from it.
        assertFalse(StartTest.awaitText(root, "xyOpen Class: Job Interview").contains("xyOpen Class: Travel English"));
        // Two waiting-list requests mean the list was fetched again after the booking.
        assertEquals(2, requests("/api/OpenStudent/GetWaitingList").size());

        StartTest.clickText(root, "xyOpen Class: Job Interview");
        // Read without waiting, so the click must start the details screen synchronously. A
        // default of 0 makes a missing extra fail.
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(7002, details.getIntExtra("arrangeCourseId", 0));
        FindLessonDetailsActivity screen = Robolectric.buildActivity(FindLessonDetailsActivity.class, details).setup().get();
        texts = StartTest.awaitText(screen.getWindow().getDecorView(), "面试中如何介绍自己");
        assertTrue(texts.containsAll(List.of("Open Class: Job Interview", "Level 4")));
    }

    /** A booked course waits on top with its cancel button; a full course refuses the booking. */
    @Test
    public void aWaitingCourseIsCancelledAndAFullCourseRefused() throws Exception {
        // api-findbook comes first, so its full course and waiting booking replace the stub
        // answers.
        MainActivity main = findTab("src/test/resources/api-findbook", "stubs/api-server/data");
        View root = main.getWindow().getDecorView();
        List<String> texts = StartTest.awaitText(root, "公开课");
        assertTrue(texts.contains("免费 Open Class: Small Talk"));

        StartTest.clickText(root, "预约");
        latestDialog().findViewById(R.id.btn_commit).performClick();
        // Booking the full course is refused with a toast, and the course stays listed afterwards.
        assertEquals("该课程已约满", awaitToast("该课程已约满"));
        assertTrue(StartTest.awaitText(root, "xyOpen Class: Travel English").contains("xyOpen Class: Travel English"));

        // btn_un_book belongs to the waiting course on top. Cancelling sends its bookRecordId 9301
        // and leaves the list at "暂无数据".
        main.findViewById(R.id.btn_un_book).performClick();
        latestDialog().findViewById(R.id.btn_commit).performClick();
        assertTrue(requests("/api/BookCourse/DropsCourse").get(0).contains("\"bookRecordId\":9301"));
        assertFalse(StartTest.awaitText(root, "暂无数据").contains("免费 Open Class: Small Talk"));
    }

    /** An open student without a level picks one, gets the recommended courses, then the find tab's mask. */
    @Test
    public void anOpenStudentWithoutALevelPicksOneFirst() throws Exception {
        MainActivity main = login("src/test/resources/api-find-pick", "stubs/api-server/data");
        View root = main.getWindow().getDecorView();
        // Without a level, the pick screen comes first. Confirming before choosing only shows the
        // toast below.
        assertTrue(StartTest.awaitText(root, "进阶").containsAll(List.of("Level 3-4", "能就熟悉的话题交流", "高级")));
        StartTest.clickText(root, "确定");
        assertEquals("请选择合适你的级别", awaitToast("请选择合适你的级别"));
        StartTest.clickText(root, "进阶");
        StartTest.clickText(root, "确定");
        // The level goes as a query parameter, so the line ends with ?level=3. The choice is also
        // kept in the stored user info and used for the course list request.
        assertTrue(requests("/api/OpenStudent/SetUserLevel").get(0).endsWith("?level=3"));
        assertTrue(StartTest.awaitText(root, "开始学习").contains("xyOpen Class: Job Interview"));
        assertEquals(3, KAccountManger.getUserInfo().getLevel());
        assertTrue(requests("/api/OpenStudent/GetOeCourseList").get(0).contains("\"levelId\":3"));

        StartTest.clickText(root, "开始学习");
        StartTest.awaitText(root, "公开课");
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("发现").isVisible());
        // Draws the whole window once onto a bitmap of the root's size, giving every view a draw
        // pass before the mask's hint is awaited.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(StartTest.awaitText(root, "点击课程查看详情，点击预约即可上课").contains("点击课程查看详情，点击预约即可上课"));
        // the mask's copy of the first course lies on the course itself
        Fragment mask = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FindMaskFragment).findFirst().get();
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("发现").requireView().findViewById(R.id.recyclerView);
        View course = null;
        // Scans the children from last to first, so course ends as the first on-screen child of
        // view type 3. If none has that type, course stays null and the location call below
        // throws.
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            if (list.getAdapter().getItemViewType(list.getChildAdapterPosition(list.getChildAt(i))) == 3) course = list.getChildAt(i);
        }
        // Only the window y coordinates are compared, so the copy may sit apart sideways.
        int[] copyAt = new int[2], courseAt = new int[2];
        mask.requireView().findViewById(R.id.layout_item).getLocationInWindow(copyAt);
        course.getLocationInWindow(courseAt);
        assertEquals(courseAt[1], copyAt[1]);
    }

    /** The big classes' 查看全部 opens every level's courses, one page per level. */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void bigClassesOpenTheListOfEveryLevel() throws Exception {
        MainActivity main = findTab("stubs/api-server/data");
        View root = main.getWindow().getDecorView();
        assertTrue(StartTest.awaitText(root, "查看全部").contains("大班课"));
        StartTest.clickText(root, "查看全部");
        // The started intent is read without waiting, so the click must start the list screen
        // synchronously.
        FindAllActivity all = Robolectric.buildActivity(FindAllActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        List<String> texts = StartTest.awaitText(all.getWindow().getDecorView(), "xyOpen Class: Job Interview");
        assertTrue(texts.containsAll(List.of("入门", "进阶", "高级", "xyOpen Class: Travel English")));
        // Any request with levelId 1 is enough here, since the per-level pages each load their own
        // courses.
        assertTrue(requests("/api/OpenStudent/GetOeCourseList").stream().anyMatch(line -> line.contains("\"levelId\":1")));
    }
}
