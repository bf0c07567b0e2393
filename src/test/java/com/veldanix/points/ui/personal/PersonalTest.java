/*
 * Opens the level page from the points tab's personal button and checks experience, rewards and a
 * balance. It then follows 明细 to the coin history and picks a month there. Each screen is built by
 * Robolectric from the intent its predecessor started.
 */
package com.veldanix.points.ui.personal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.points.PointsTab;
import com.veldanix.points.R;
import com.veldanix.points.ui.personal.details.CoinDetailsActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** pts.3: the level page (PersonalActivity, GradeAdapter) and the coin history, from the points tab. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {
    @After
    public void stop() {
        PointsTab.stop();
    }

    @Test
    public void levelPageShowsProgressRewardsAndCoinHistory() throws Exception {
        MainActivity main = PointsTab.open();
        PointsTab.await(main.getWindow().getDecorView(), "白银学员");
        main.getSupportFragmentManager().findFragmentByTag("奖学金").requireView()
                .findViewById(R.id.btn_personal).performClick();
        // The intent is read directly with getNextStartedActivity, without GoodsTest.next's wait;
        // the read also removes it from the shadow's queue.
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        View page = personal.getWindow().getDecorView();
        List<String> texts = PointsTab.await(page, "金币x5");
        assertTrue(texts.toString(), texts.containsAll(List.of("当前累积经验值150", "还差150经验升级", "金币x5", "领取", "已领取", "128.5")));

        // 明细 is tapped on the level page, so the coin history's intent is taken from personal's
        // shadow, not main's.
        StartTest.clickText(page, "明细");
        CoinDetailsActivity details = Robolectric.buildActivity(CoinDetailsActivity.class,
                shadowOf(personal).getNextStartedActivity()).setup().visible().get();
        texts = PointsTab.await(details.getWindow().getDecorView(), "兑换银币翻倍卡");
        assertTrue(texts.toString(), texts.containsAll(List.of("兑换银币翻倍卡", "-50", "+20", "升级奖励")));

        // the month picker (a spinner without the day column) reloads the picked month
        details.findViewById(R.id.btn_pick_date).performClick();
        // The month picker is a DialogFragment tagged data on the details activity.
        DialogFragment picker = PointsTab.awaitDialog(details.getSupportFragmentManager(), "data");
        ((DatePicker) picker.requireView().findViewById(R.id.datePicker)).updateDate(2026, 9, 1);
        picker.requireView().findViewById(R.id.btn_confirm).performClick();
        // Month=10 follows from updateDate(2026, 9, 1) above: DatePicker months start at 0, so 9
        // is October.
        assertTrue(PointsTab.awaitRequest("GetUserAccountTransactionLogs?Year=2026&Month=10"));
    }
}
