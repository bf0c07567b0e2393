package com.veldanix.meten_me.uik.main.guide;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.points.PointsTab;
import com.veldanix.points.ui.index.PointsIndexFragment;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A points user not yet checked in gets the check-in guide over the home page; the first check-in's reward leads to the points tab. */
@RunWith(RobolectricTestRunner.class)
public class PointGuideTest {
    @After
    public void stop() {
        PointsTab.stop();
    }

    @Test
    public void homeShowsTheCheckInGuideAndTheFirstReward() throws Exception {
        // The api-pfix folder supplies the points account that has not yet checked in.
        MainActivity main = PointsTab.login("src/test/resources/api-pfix");
        View content = main.findViewById(android.R.id.content);
        // the reward per check-in comes from the configured sign coin number (3)
        List<String> first = PointsTab.await(content, "打卡领3金币");
        assertTrue(first.toString(), first.contains("打卡领3金币"));
        // The click must reach the server as this POST before any reward can be shown.
        StartTest.clickText(content, "打卡领3金币");
        assertTrue(PointsTab.awaitRequest("POST /api/sign/UserSignIn"));
        // first check-in (IsFirstSign): the reward dialog with the coins the points sign-in gave (20)
        Fragment reward = null;
        // Polls up to 500 rounds, about 5 s. The sleep lets answers from other threads arrive, and
        // idleFor advances the main looper's clock so delayed posts run. The loop ends only once
        // the dialog fragment exists and has its view.
        for (int i = 0; i < 500 && (reward == null || reward.getView() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            reward = main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof PointsGuideDialogFragment).findFirst().orElse(null);
        }
        String des = ((TextView) reward.requireView().findViewById(com.veldanix.meten_me.R.id.tv_des)).getText().toString();
        assertTrue(des, des.startsWith("获得20金币打卡奖励"));
        // Once the reward dialog is up, the check-in guide is no longer among the fragments.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof PointGuideFragment));

        reward.requireView().findViewById(com.veldanix.meten_me.R.id.btn_go).performClick();
        // Waits for the points page to render before its fragment is checked by tab tag.
        PointsTab.await(content, "白银学员");
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("奖学金") instanceof PointsIndexFragment);
    }
}
