package com.veldanix.points;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.meten_me.uik.main.find.FindTest;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowChoreographer;

/** The way to the points tab: login on the stand-in (test data with right 108 over the sample data), then the tab. */
public final class PointsTab {
    public static MainActivity login(String... data) throws Exception {
        // Two extra slots: the points data, then the sample data. The caller's folders come first
        // and take precedence.
        String[] folders = Arrays.copyOf(data, data.length + 2);
        folders[data.length] = "src/test/resources/api-points";
        folders[data.length + 1] = "stubs/api-server/data";
        MainActivity main = FindTest.login(folders);
        // the points screens run endless animations: from here frames only come when the clock is moved
        ShadowChoreographer.setPaused(true);
        return main;
    }

    /** Logs in and opens the points tab once the rights have shown it. */
    public static MainActivity open(String... data) throws Exception {
        return tab(login(data));
    }

    /** Opens the points tab once the rights have shown it. */
    public static MainActivity tab(MainActivity main) throws InterruptedException {
        View tabs = main.findViewById(com.veldanix.meten_me.R.id.layout_tabs);
        await(tabs, "奖学金");
        StartTest.clickText(tabs, "奖学金");
        return main;
    }

    /** Idles the main looper until text shows under root (or 5 s pass); returns the visible texts. */
    public static List<String> await(View root, String text) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        // 500 passes of 10 ms is 5 s. The sleep lets background threads progress, and idleFor
        // moves the main looper's clock by the same step.
        for (int i = 0; i < 500 && !texts.contains(text); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Cleared each pass so the list shows only what is currently visible.
            texts.clear();
            StartTest.visibleTexts(root, texts);
        }
        return texts;
    }

    /** Idles the main looper until the dialog fragment tagged tag shows its dialog (or 5 s pass); returns the dialog's window view. */
    public static DialogFragment awaitDialog(FragmentManager fm, String tag) throws InterruptedException {
        // The fragment can be found before its dialog exists, so both must be present.
        for (int i = 0; i < 500 && (!(fm.findFragmentByTag(tag) instanceof DialogFragment)
                || ((DialogFragment) fm.findFragmentByTag(tag)).getDialog() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // After a timeout this may be null or a fragment without a dialog.
        return (DialogFragment) fm.findFragmentByTag(tag);
    }

    /** Idles the main looper until the stand-in has logged request (or 5 s pass); true if it has. */
    public static boolean awaitRequest(String request) throws InterruptedException {
        return awaitRequest(request, 1);
    }

    /** Idles the main looper until the stand-in has logged request times times (or 5 s pass). */
    public static boolean awaitRequest(String request, int times) throws InterruptedException {
        for (int i = 0; i < 500 && count(request) < times; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Counted again after the loop, so a request logged on the last pass still counts.
        return count(request) >= times;
    }

    private static int count(String request) {
        int n = 0;
        // The search restarts one character past each match, and the log is read fresh each step.
        // For example, a request logged at 0 and 40 counts 2.
        for (int at = FindTest.log().indexOf(request); at >= 0; at = FindTest.log().indexOf(request, at + 1)) n++;
        return n;
    }

    /** Like awaitRequest for a compact JSON part: the points API logs its request bodies pretty-printed. */
    public static boolean awaitJson(String json) throws InterruptedException {
        // All whitespace is stripped from the log, so json must be written without any, even
        // inside values.
        for (int i = 0; i < 500 && !FindTest.log().replaceAll("\\s", "").contains(json); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return FindTest.log().replaceAll("\\s", "").contains(json);
    }

    /** Stops the stand-in and logs out; a fresh default bus for the next test, as screens of this one stay registered on the old one. */
    public static void stop() {
        // The test server is stopped first; then the default bus is cleared, so the next
        // EventBus.getDefault() creates a new one.
        new FindTest().stop();
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
