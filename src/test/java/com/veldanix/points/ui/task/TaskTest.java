/*
 * Checks the two task sheets the points tab opens and the level-up screen that a push message
 * leads to. The sheets are DialogFragments in the tab fragment's child fragment manager, tagged
 * study and task. The push is sent through CC's builder, and claiming its reward sends a request
 * carrying the reward's id.
 */
package com.veldanix.points.ui.task;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;
import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.points.PointsTab;
import com.veldanix.points.R;
import com.veldanix.points.a.PointsLevelUpdateActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** pts.5: the study and activity task sheets from the points tab, and the level-up screen a push opens. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    @After
    public void stop() {
        PointsTab.stop();
    }

    @Test
    public void taskSheetsAndLevelUp() throws Exception {
        MainActivity main = PointsTab.open();
        PointsTab.await(main.getWindow().getDecorView(), "白银学员");
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("奖学金");
        tab.requireView().findViewById(R.id.btn_study).performClick();
        List<String> texts = PointsTab.await(PointsTab.awaitDialog(tab.getChildFragmentManager(), "study").getDialog().getWindow().getDecorView(), "完成课前预习");
        // a started multi-step task continues, finished and timed-out ones can't be tapped
        assertTrue(texts.toString(), texts.containsAll(List.of("完成课前预习", "1/4", "继续", "已完成", "已超时", "限24小时内", "x20")));

        tab.requireView().findViewById(R.id.btn_task).performClick();
        texts = PointsTab.await(PointsTab.awaitDialog(tab.getChildFragmentManager(), "task").getDialog().getWindow().getDecorView(), "分享学习成果");
        assertTrue(texts.toString(), texts.containsAll(List.of("活动任务 (0/1)", "分享学习成果", "去完成")));

        // a level-up push, as the push receiver hands it to the app
        CC.obtainBuilder("metenPushMessage").setActionName("message").addParam("content",
                "{\"msgType\":-103,\"LevelName\":\"黄金学员\",\"ImageUrl\":\"\",\"LevelRewards\":[{\"RewardId\":31,\"RewardName\":\"钻石x2\"}]}")
                .build().call();
        // The level-up screen is started from the application context, not from an activity, so
        // its intent is read from the application's shadow rather than main's.
        PointsLevelUpdateActivity levelUp = Robolectric.buildActivity(PointsLevelUpdateActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible().get();
        View page = levelUp.getWindow().getDecorView();
        // The level name and reward name checked here are LevelName and RewardName from the push
        // content.
        assertTrue(PointsTab.await(page, "恭喜你达到黄金学员").contains("钻石x2"));
        StartTest.clickText(page, "领取奖励");
        // The 31 in the path is the RewardId from the push content's LevelRewards.
        assertTrue(PointsTab.awaitRequest("PUT /api/User/ChargeReward/31"));
    }
}
