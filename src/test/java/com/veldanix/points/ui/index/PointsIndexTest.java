/*
 * Opens the main activity on the api-points-msg resources and waits for the fragment tagged 奖学金 to
 * hold coin views. A coin removed while still scaled down must end with no vertical offset. The
 * tab must then be a PointsIndexFragment showing the level, progress, balance and count texts.
 * Dismissing its message dialog must send the push-status POST for id 9.
 */
package com.veldanix.points.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.points.PointsTab;
import com.veldanix.points.R;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** pts.1: the points tab (CC pointsAndroid.index) on the stand-in's account, level, coins and general message. */
@RunWith(RobolectricTestRunner.class)
public class PointsIndexTest {
    @After
    public void stop() {
        // JUnit runs this after each test, including one whose assertion failed.
        PointsTab.stop();
    }

    @Test
    public void pointsTabShowsTheAccountAndItsMessage() throws Exception {
        MainActivity main = PointsTab.open("src/test/resources/api-points-msg");
        // a coin taken away during its pop-in (a tap or a refresh) stops moving
        ViewGroup coins = null;
        // Up to 500 passes of 10 ms each, so about five seconds, stopping once the coin container
        // exists and has a child; if it never fills, the getChildAt call below fails.
        for (int i = 0; i < 500 && (coins == null || coins.getChildCount() == 0); i++) {
            // Both the wall clock and the main looper's clock advance on each pass.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag("奖学金");
            // Stays null while the fragment is not yet added or its view not yet created.
            coins = shown == null || shown.getView() == null ? null : shown.getView().findViewById(R.id.layout_silver);
        }
        View coin = coins.getChildAt(0);
        // A scale under 1 shows the first coin is still mid pop-in when it is removed.
        assertTrue(coin.getScaleX() < 1f);
        coins.removeView(coin);
        // 600 ms of looper time lets any pending animation frames for the detached coin run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Zero delta: the offset must be exactly 0.
        assertEquals(0f, coin.getTranslationY(), 0f);

        List<String> texts = PointsTab.await(main.getWindow().getDecorView(), "白银学员");
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("奖学金");
        assertTrue(tab instanceof PointsIndexFragment);
        // The collected texts serve as the failure message, so a miss shows everything found.
        assertTrue(texts.toString(), texts.containsAll(List.of("白银学员", "150/300", "128.5", "6")));

        // The message dialog lives in the tab's child fragment manager under the tag xxxx.
        View dialog = PointsTab.awaitDialog(tab.getChildFragmentManager(), "xxxx").getDialog().getWindow().getDecorView();
        assertTrue(PointsTab.await(dialog, "新道具上架").contains("银币翻倍卡限时兑换中"));
        StartTest.clickText(dialog, "我知道了");
        assertTrue(PointsTab.awaitRequest("POST /api/User/UpdateMsgPushStatus/9"));
    }
}
