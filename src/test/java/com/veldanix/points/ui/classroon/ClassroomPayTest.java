package com.veldanix.points.ui.classroon;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.veldanix.meten_me.open.ComponentPointsUtils;
import com.veldanix.meten_me.uik.book.BookIndexActivity;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.points.PointsTab;
import com.veldanix.points.ui.classroon.orderlist.ClassroomOrderLIstActivity;
import com.veldanix.points.ui.goods.GoodsTest;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A study-room booking from the home's booking entry pays through CC classRoom.pay; the
 * order goes to WeChat Pay, which answers unpaid here, so the booking is not paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ClassroomPayTest {
    @After
    public void stop() {
        PointsTab.stop();
    }

    private static DialogFragment find(FragmentManager manager, String tag) {
        for (Fragment fragment : manager.getFragments()) {
            if (tag.equals(fragment.getTag()) && fragment instanceof DialogFragment) return (DialogFragment) fragment;
            DialogFragment inner = find(fragment.getChildFragmentManager(), tag);
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void studyRoomBookingPaysAndStaysUnpaid() throws Exception {
        MainActivity main = PointsTab.login("src/test/resources/api-pmall-room");
        PointsTab.await(main.getWindow().getDecorView(), "我的约课");
        main.findViewById(com.veldanix.meten_me.R.id.btn_navigation_book).performClick();
        BookIndexActivity book = GoodsTest.next(main, BookIndexActivity.class);
        View screen = book.getWindow().getDecorView();
        PointsTab.await(screen, "自习室");
        GoodsTest.clickExact(screen, "自习室");
        List<String> shown = PointsTab.await(screen, "A 自习室");
        assertTrue(shown.toString(), shown.containsAll(List.of("人民广场中心", "A 自习室", "2个时间点可订", "15")));

        GoodsTest.clickExact(screen, "预订");
        DialogFragment info = null;
        for (int i = 0; i < 300 && info == null; i++) {
            PointsTab.await(screen, "预订");
            info = find(book.getSupportFragmentManager(), "info");
        }
        View sheet = info.getDialog().getWindow().getDecorView();
        PointsTab.await(sheet, "09:00");
        GoodsTest.clickExact(sheet, "09:00");
        GoodsTest.clickExact(sheet, "10:00");
        assertTrue(PointsTab.await(sheet, "￥30").contains("￥30"));
        GoodsTest.clickExact(sheet, "立即支付");

        ClassroomPayActivity pay = GoodsTest.next(book, ClassroomPayActivity.class);
        assertTrue(PointsTab.await(pay.getWindow().getDecorView(), "￥30").contains("立即支付"));
        GoodsTest.clickExact(pay.getWindow().getDecorView(), "立即支付");
        assertTrue(PointsTab.awaitRequest("POST /api/StudyRoom/CreateStudyRoomOrder"));
        assertTrue(PointsTab.awaitJson("\"classRoomId\":9"));
        assertTrue(PointsTab.awaitJson("\"paymentMethod\":7"));
        PointsTab.await(pay.getWindow().getDecorView(), "\u0000");
        assertNull(shadowOf(pay).getNextStartedActivity());

        // the orders (CC classRoom.orderList): an ended one is told apart, and 详情 shows an order's payment
        ComponentPointsUtils.navigationToOrderList(pay);
        ClassroomOrderLIstActivity orders = GoodsTest.next(pay, ClassroomOrderLIstActivity.class);
        List<String> rows = PointsTab.await(orders.getWindow().getDecorView(), "已结束");
        assertTrue(rows.toString(), rows.containsAll(List.of("待开始", "已预订2小时", "已预订1小时")));
        GoodsTest.clickExact(orders.getWindow().getDecorView(), "详情");
        View details = PointsTab.awaitDialog(orders.getSupportFragmentManager(), "details").getDialog().getWindow().getDecorView();
        shown = PointsTab.await(details, "SR202612130001");
        assertTrue(shown.toString(), shown.containsAll(List.of("A 自习室", "人民广场中心", "2026-12-13 10:20", "微信")));
    }
}
