package com.veldanix.points.ui.goods.details.address;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.veldanix.points.PointsTab;
import com.veldanix.points.R;
import com.veldanix.points.ui.PointPublicActivity;
import com.veldanix.points.ui.goods.GoodsTest;
import com.veldanix.points.ui.goods.details.GoodDetailsActivity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Checkout's address is edited, its region picked on the city wheels from a hot city, and saved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AddressTest {
    @After
    public void stop() {
        PointsTab.stop();
    }

    @Test
    public void addressIsEditedWithTheCityWheelsAndSaved() throws Exception {
        GoodDetailsActivity details = GoodsTest.details("英语笔记本");
        PointsTab.await(details.getWindow().getDecorView(), "立即兑换");
        GoodsTest.clickExact(details.getWindow().getDecorView(), "立即兑换");
        PointPublicActivity settlement = GoodsTest.next(details, PointPublicActivity.class);
        PointsTab.await(settlement.getWindow().getDecorView(), "广东省深圳市南山区科技园一路 8 号");
        settlement.findViewById(R.id.iv_edit).performClick();

        PointPublicActivity edit = GoodsTest.next(settlement, PointPublicActivity.class);
        View screen = edit.getWindow().getDecorView();
        List<String> shown = PointsTab.await(screen, "广东省-深圳市-南山区");
        assertTrue(shown.toString(), shown.containsAll(List.of("李雷", "13800138000", "科技园一路 8 号")));

        edit.findViewById(R.id.edit_address).performClick();
        Fragment form = edit.getSupportFragmentManager().getFragments().get(0);
        DialogFragment pick = PointsTab.awaitDialog(form.getChildFragmentManager(), "");
        View wheels = pick.getDialog().getWindow().getDecorView();
        assertTrue(PointsTab.await(wheels, "朝阳区").containsAll(List.of("北京市", "广东省", "海淀区")));
        RecyclerView hot = pick.requireView().findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the hot cities out
        hot.getChildAt(1).performClick();
        PointsTab.await(wheels, "\u0000");
        GoodsTest.clickExact(wheels, "确定");

        assertTrue(PointsTab.await(screen, "北京市-北京市-朝阳区").contains("北京市-北京市-朝阳区"));
        GoodsTest.clickExact(screen, "确定");
        assertTrue(PointsTab.awaitRequest("PUT /api/User/CreateOrUpdateUserDeliveryAddress"));
        assertTrue(PointsTab.awaitJson("\"Area\":\"朝阳区\""));
    }
}
