/*
 * Opens the invite screen through GoodsTest.tapOnPointsTab with the share button. It then checks,
 * in order, the step and reward rows, the rows after switching to the growth-reward tab, and the
 * share dialog that the invite button opens.
 */
package com.veldanix.points.ui.invite;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.veldanix.points.PointsTab;
import com.veldanix.points.R;
import com.veldanix.points.ui.goods.GoodsTest;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Inviting friends from the points tab: steps, rewards, commission and the share sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class InviteTest {
    @After
    public void stop() {
        PointsTab.stop();
    }

    @Test
    public void inviteShowsStepsRewardsCommissionAndShares() throws Exception {
        InviteActivity invite = GoodsTest.next(GoodsTest.tapOnPointsTab(R.id.btn_share), InviteActivity.class);
        View screen = invite.getWindow().getDecorView();
        List<String> shown = PointsTab.await(screen, "韩梅梅");
        assertTrue(shown.toString(), shown.containsAll(List.of("好友注册", "好友报名", "邀请好友奖励", "好友成长奖励", "x150", "x8", "x50")));
        // The next wait is for Meimei, a name the test expects only after this switch.
        GoodsTest.clickExact(screen, "好友成长奖励");
        shown = PointsTab.await(screen, "Meimei");
        assertTrue(shown.toString(), shown.contains("x12"));

        GoodsTest.clickExact(screen, "邀请好友");
        // The share sheet is a DialogFragment tagged dialog on the invite activity itself.
        DialogFragment share = PointsTab.awaitDialog(invite.getSupportFragmentManager(), "dialog");
        assertTrue(PointsTab.await(share.getDialog().getWindow().getDecorView(), "朋友圈").contains("微信"));
    }
}
