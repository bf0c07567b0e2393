package com.veldanix.points;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.sun.net.httpserver.HttpServer;
import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.uik.login.LoginActivity;
import com.veldanix.meten_me.uik.main.MainActivity;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

/** The way to the points tab: login on the stand-in (test data with right 108 over the sample data), then the tab. */
public final class PointsTab {
    private static HttpServer api;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private static final PrintStream out = System.out;

    public static MainActivity login(String... data) throws Exception {
        File[] folders = new File[data.length + 2];
        for (int i = 0; i < data.length; i++) folders[i] = new File(data[i]);
        folders[data.length] = new File("src/test/resources/api-points");
        folders[data.length + 1] = new File("stubs/api-server/data");
        log.reset();
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                log.write(b);
            }
        }, true));
        api = ApiServer.start(ApiServer.settingPort(), folders);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StartTest.fillAndLogin(login);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartTest.awaitNextStarted(shadowOf(login)))
                .setup().visible().get();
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
        for (int i = 0; i < 500 && !texts.contains(text); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            texts.clear();
            StartTest.visibleTexts(root, texts);
        }
        return texts;
    }

    /** Idles the main looper until the dialog fragment tagged tag shows its dialog (or 5 s pass); returns the dialog's window view. */
    public static DialogFragment awaitDialog(FragmentManager fm, String tag) throws InterruptedException {
        for (int i = 0; i < 500 && (!(fm.findFragmentByTag(tag) instanceof DialogFragment)
                || ((DialogFragment) fm.findFragmentByTag(tag)).getDialog() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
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
        return count(request) >= times;
    }

    private static int count(String request) {
        int n = 0;
        for (int at = log.toString().indexOf(request); at >= 0; at = log.toString().indexOf(request, at + 1)) n++;
        return n;
    }

    /** Like awaitRequest for a compact JSON part: the points API logs its request bodies pretty-printed. */
    public static boolean awaitJson(String json) throws InterruptedException {
        for (int i = 0; i < 500 && !log.toString().replaceAll("\\s", "").contains(json); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return log.toString().replaceAll("\\s", "").contains(json);
    }

    public static void stop() {
        System.setOut(out);
        api.stop(0);
        KAccountManger.logOut();
    }
}
