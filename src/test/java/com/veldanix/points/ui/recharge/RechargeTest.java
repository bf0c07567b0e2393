package com.veldanix.points.ui.recharge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.veldanix.points.PointsTab;
import com.veldanix.points.R;
import com.veldanix.points.ui.PointPublicActivity;
import com.veldanix.points.ui.goods.GoodsTest;
import com.veldanix.points.ui.goods.details.GoodDetailsActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A checkout the server refuses for too few gold coins (code 3) offers a recharge; the
 * recharge goes to WeChat Pay, which answers unpaid here, so no recharge succeeds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class RechargeTest {
    @After
    public void stop() {
        PointsTab.stop();
    }

    @Test
    public void tooFewCoinsOffersARechargeThatStaysUnpaid() throws Exception {
        GoodDetailsActivity details = GoodsTest.details("英语笔记本", "src/test/resources/api-pmall-poor");
        PointsTab.await(details.getWindow().getDecorView(), "立即兑换");
        GoodsTest.clickExact(details.getWindow().getDecorView(), "立即兑换");
        PointPublicActivity settlement = GoodsTest.next(details, PointPublicActivity.class);
        PointsTab.await(settlement.getWindow().getDecorView(), "英语笔记本");
        GoodsTest.clickExact(settlement.getWindow().getDecorView(), "立即兑换");

        DialogFragment recharge = PointsTab.awaitDialog(settlement.getSupportFragmentManager(), "recharge");
        View sheet = recharge.getDialog().getWindow().getDecorView();
        List<String> shown = PointsTab.await(sheet, "自定义");
        assertTrue(shown.toString(), shown.containsAll(List.of("金币数量不足", "20", "100", "￥10", "500", "￥50")));
        assertTrue(shown.toString(), shown.contains("剩余的金币不足，请充值后再兑换礼品。\n还差100金币可兑换产品"));

        // a custom amount: 确定 stays off until an amount is typed
        GoodsTest.clickExact(sheet, "自定义");
        Fragment config = recharge.getChildFragmentManager().findFragmentById(R.id.fragment_content);
        View input = PointsTab.awaitDialog(config.getChildFragmentManager(), "input").requireView();
        assertFalse(input.findViewById(R.id.btn_confirm).isEnabled());
        ((EditText) input.findViewById(R.id.et_input)).setText("30");
        assertTrue(input.findViewById(R.id.btn_confirm).isEnabled());
        assertTrue(PointsTab.await(input, "需支付:￥3").contains("需支付:￥3"));
        input.findViewById(R.id.btn_cancel).performClick();

        GoodsTest.clickExact(sheet, "100");
        RechargePayActivity pay = GoodsTest.next(settlement, RechargePayActivity.class);
        assertTrue(PointsTab.await(pay.getWindow().getDecorView(), "￥10").contains("立即支付"));
        GoodsTest.clickExact(pay.getWindow().getDecorView(), "立即支付");
        assertTrue(PointsTab.awaitRequest("POST /api/Recharge/CreateRechargeOrder"));
        assertTrue(PointsTab.awaitJson("\"paymentMethod\":7"));
        PointsTab.await(pay.getWindow().getDecorView(), "\u0000");
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}
