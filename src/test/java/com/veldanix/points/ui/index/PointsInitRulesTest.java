/*
 * Starts the points tab against two sets of server responses and checks how its start reacts. When
 * the start fails, the server's message is shown, and tapping it sends RefreshToken again. When
 * the token is expired, the stored account token is cleared and a toast asks for a new sign-in.
 */
package com.veldanix.points.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.time.Duration;

import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.points.PointsTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The points tab's start (token refresh, level and account): a failure offers a retry, an expired token signs out. */
@RunWith(RobolectricTestRunner.class)
public class PointsInitRulesTest {
    @After
    public void stop() {
        PointsTab.stop();
    }

    @Test
    public void failedStartShowsTheServersMessageAndRetries() throws Exception {
        MainActivity main = PointsTab.open("src/test/resources/api-points-down");
        View tab = main.getWindow().getDecorView();
        assertTrue(PointsTab.await(tab, "奖学金服务维护中").contains("奖学金服务维护中"));
        StartTest.clickText(tab, "奖学金服务维护中");
        assertTrue(PointsTab.awaitRequest("GET /api/User/RefreshToken", 2));
    }

    @Test
    public void expiredPointsTokenSignsOut() throws Exception {
        PointsTab.open("src/test/resources/api-points-expired");
        // Polls up to 500 times, each time 10 ms of sleep plus 10 ms of main-looper time, until
        // the token is empty; running out does not fail here, the assertions below do.
        for (int i = 0; i < 500 && !TextUtils.isEmpty(KAccountManger.getToken()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals("登录已过期，需要你重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(TextUtils.isEmpty(KAccountManger.getToken()));
    }
}
