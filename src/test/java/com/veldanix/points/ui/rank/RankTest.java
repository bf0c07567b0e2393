/*
 * Opens the rank screen and then the message list from the points tab, and checks the rows each
 * one shows. Both activities are started from main, so each is built from the intent next held by
 * main's shadow.
 */
package com.veldanix.points.ui.rank;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.points.PointsTab;
import com.veldanix.points.R;
import com.veldanix.points.ui.message.PointMessageActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** pts.4: the silver-coin rank and the dynamic messages, from the points tab. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {
    @After
    public void stop() {
        PointsTab.stop();
    }

    @Test
    public void rankAndMessagesFromThePointsTab() throws Exception {
        MainActivity main = PointsTab.open();
        View index = main.getWindow().getDecorView();
        PointsTab.await(index, "白银学员");
        StartTest.clickText(index, "排行榜");
        CoinRankActivity rank = Robolectric.buildActivity(CoinRankActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        List<String> texts = PointsTab.await(rank.getWindow().getDecorView(), "陈凯 Kevin");
        // tabs: the user's branch and region, then all; rows: the user's own rank, the podium, the rest (those on screen)
        assertTrue(texts.toString(), texts.containsAll(List.of("人民广场中心", "华东区", "全国", "李丽 Lily", "4", "陈凯 Kevin", "980", "赵敏")));

        // btn_up_down is looked up on main's window, where the tab's layout lives, and is clicked
        // before 更多消息 is looked for.
        main.findViewById(R.id.btn_up_down).performClick();
        StartTest.clickText(index, "更多消息");
        // The rank activity's intent was already taken from main's queue, so this read returns the
        // one started by the 更多消息 tap.
        PointMessageActivity messages = Robolectric.buildActivity(PointMessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        // The wait is for one message line; the check after it also requires the header and a
        // second line.
        texts = PointsTab.await(messages.getWindow().getDecorView(), "Lily 完成课前预习，获得20银币");
        assertTrue(texts.toString(), texts.containsAll(List.of("我的动态", "Lily 完成课前预习，获得20银币", "Lily 兑换了银币翻倍卡")));
    }
}
