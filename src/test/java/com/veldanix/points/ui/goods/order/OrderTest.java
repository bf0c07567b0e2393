package com.veldanix.points.ui.goods.order;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.veldanix.points.PointsTab;
import com.veldanix.points.R;
import com.veldanix.points.ui.PointPublicActivity;
import com.veldanix.points.ui.goods.GoodsIndexActivity;
import com.veldanix.points.ui.goods.GoodsTest;
import com.veldanix.points.ui.goods.pay.PayWayFragment;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mall's order list; an unpaid order's details pay by WeChat Pay, which answers unpaid here. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OrderTest {
    @After
    public void stop() {
        PointsTab.stop();
    }

    @Test
    public void unpaidOrderIsSubmittedAndStaysUnpaid() throws Exception {
        GoodsIndexActivity mall = GoodsTest.next(GoodsTest.tapOnPointsTab(R.id.btn_goods, "src/test/resources/api-pmall-orders"), GoodsIndexActivity.class);
        PointsTab.await(mall.getWindow().getDecorView(), "我的订单");
        GoodsTest.clickExact(mall.getWindow().getDecorView(), "我的订单");
        PointPublicActivity orders = GoodsTest.next(mall, PointPublicActivity.class);
        List<String> shown = PointsTab.await(orders.getWindow().getDecorView(), "英语笔记本");
        assertTrue(shown.toString(), shown.containsAll(List.of("单词卡片", "未支付", "共支付：300银币+5元", "已支付", "共支付：120金币")));

        GoodsTest.clickExact(orders.getWindow().getDecorView(), "单词卡片");
        PointPublicActivity details = GoodsTest.next(orders, PointPublicActivity.class);
        View screen = details.getWindow().getDecorView();
        shown = PointsTab.await(screen, "P20261213002");
        assertTrue(shown.toString(), shown.containsAll(List.of("确认兑换", "未支付", "支付剩余时间", "自动发放", "300银币+5元")));

        GoodsTest.clickExact(screen, "立即支付");
        Fragment fragment = details.getSupportFragmentManager().getFragments().get(0);
        PointsTab.await(screen, "￥5");
        PayWayFragment payWay = (PayWayFragment) fragment.getChildFragmentManager().findFragmentById(R.id.fragment_content);
        payWay.requireView().findViewById(R.id.btn_pay).performClick();
        assertTrue(PointsTab.awaitJson("\"orderId\":502"));
        assertTrue(PointsTab.awaitJson("\"paymentMethod\":4"));
        assertTrue(PointsTab.await(screen, "\u0000").contains("未支付"));
    }
}
