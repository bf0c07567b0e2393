package com.veldanix.meten_me.uik.main.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.uik.login.LoginActivity;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.meten_me.uik.timetable.TimeTableActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** home.1: after login the home tab shows the study figures, the booked course and the month's teacher; a tile opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final HttpServer api;

    public HomeTest() throws Exception {
        api = ApiServer.start(18089, new File("stubs/api-server/data"));
    }

    @After
    public void stop() {
        api.stop(0);
        KAccountManger.logOut();
    }

    @Test
    public void homeShowsTheStandInDataAndOpensTheTimetable() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StartTest.fillAndLogin(login);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartTest.awaitNextStarted(shadowOf(login)))
                .setup().visible().get();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 500 && !texts.contains("Tom 汤姆"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            StartTest.visibleTexts(main.getWindow().getDecorView(), texts);
        }
        assertTrue(texts.containsAll(List.of("42", "18", "66", "我的约课", "Tom 汤姆", "本月共上课9节")));

        StartTest.clickText(main.getWindow().getDecorView(), "课表");
        assertEquals(TimeTableActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
