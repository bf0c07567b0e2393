/*
 * Drives the mall screens under Robolectric and provides the navigation helpers other points tests
 * call statically. tapOnPointsTab opens the points tab and clicks one of its buttons. next builds
 * whatever activity the previous one started, and details chains both helpers to reach a goods
 * item's details screen. loaded waits out that screen's loading text, and clickExact taps a view
 * by its exact text.
 */
package com.veldanix.points.ui.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.points.PointsTab;
import com.veldanix.points.R;
import com.veldanix.points.ui.PointPublicActivity;
import com.veldanix.points.ui.goods.details.GoodDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mall from the points tab's goods button, a goods item's details and its checkout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class GoodsTest {
    @After
    public void stop() {
        // JUnit runs this after each test, a failing one included.
        PointsTab.stop();
    }

    /** Opens the points tab and taps one of its buttons; returns the tab's activity. */
    public static MainActivity tapOnPointsTab(int button, String... data) throws Exception {
        // data is forwarded unchanged; callers pass a resource directory of server responses, such
        // as src/test/resources/api-pmall-orders, or nothing.
        MainActivity main = PointsTab.open(data);
        // Waiting for the level text first means the fragment lookup and the click below run only
        // once the tab shows its content.
        PointsTab.await(main.getWindow().getDecorView(), "白银学员");
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("奖学金");
        tab.requireView().findViewById(button).performClick();
        return main;
    }

    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Takes the intent that from started, as StartTest.awaitNextStarted hands it back, and
        // runs that activity through setup and visible so the returned instance is ready to
        // inspect.
        return Robolectric.buildActivity(type, StartTest.awaitNextStarted(shadowOf(from))).setup().visible().get();
    }

    private static List<String> texts(Activity activity, String text) throws InterruptedException {
        return PointsTab.await(activity.getWindow().getDecorView(), text);
    }

    public static GoodDetailsActivity details(String goods, String... data) throws Exception {
        GoodsIndexActivity mall = next(tapOnPointsTab(R.id.btn_goods, data), GoodsIndexActivity.class);
        // clickExact fails at once when no shown view carries the text, so the goods name must be
        // on screen before the tap.
        texts(mall, goods);
        clickExact(mall.getWindow().getDecorView(), goods);
        return loaded(next(mall, GoodDetailsActivity.class));
    }

    /** Idles the main looper until the screen no longer shows its loading state (or 5 s pass). */
    public static <T extends Activity> T loaded(T activity) throws InterruptedException {
        List<String> shown = new ArrayList<>(List.of("加载中..."));
        // At most 500 rounds of 10 ms, about 5 s; the loop also ends when no visible text equals
        // 加载中..., and the method returns either way without failing.
        for (int i = 0; i < 500 && shown.contains("加载中..."); i++) {
            // The real sleep gives work on other threads time to finish, while idleFor advances
            // the main looper by 10 ms and runs what falls due.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            // Emptied each pass so the check sees only the texts of this pass.
            shown.clear();
            StartTest.visibleTexts(activity.getWindow().getDecorView(), shown);
        }
        // A further 100 ms lets work posted as loading ends run before the caller inspects the
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return activity;
    }

    @Test
    public void mallListsTheGoodsAndOpensOneWithItsDetails() throws Exception {
        GoodsIndexActivity mall = next(tapOnPointsTab(R.id.btn_goods), GoodsIndexActivity.class);
        List<String> shown = texts(mall, "单词卡片");
        // containsAll compares whole strings, so each entry must equal one visible text, the
        // leading space of " 300+5元" included.
        assertTrue(shown.toString(), shown.containsAll(List.of("文具", "图书", "英语笔记本", "120", "市场价格：25元", " 300+5元")));

        clickExact(mall.getWindow().getDecorView(), "英语笔记本");
        GoodDetailsActivity details = next(mall, GoodDetailsActivity.class);
        shown = texts(details, "A5 横线本，80 页");
        assertTrue(shown.toString(), shown.containsAll(List.of("120金币", "已兑换36件", "剩余14件", "A5 横线本，80 页", "立即兑换")));
    }

    /** A goods item with no purchases left can't be exchanged. */
    @Test
    public void soldOutGoodsCannotBeExchanged() throws Exception {
        GoodDetailsActivity details = details("单词卡片");
        assertTrue(texts(details, "300银币+5元").contains("已售罄"));
        assertFalse(details.findViewById(R.id.btn_order).isEnabled());
    }

    /** Coins-only goods are paid at checkout; the pay-complete dialog names them and opens the order. */
    @Test
    public void checkoutPaysWithCoinsAndShowsTheCompletedOrder() throws Exception {
        GoodDetailsActivity details = details("英语笔记本");
        texts(details, "立即兑换");
        clickExact(details.getWindow().getDecorView(), "立即兑换");
        PointPublicActivity settlement = next(details, PointPublicActivity.class);
        List<String> shown = texts(settlement, "广东省深圳市南山区科技园一路 8 号");
        assertTrue(shown.toString(), shown.contains("英语笔记本"));

        clickExact(settlement.getWindow().getDecorView(), "立即兑换");
        assertTrue(PointsTab.awaitRequest("PUT /api/Order/CreateOrder"));
        // A coins-only checkout is expected to send paymentMethod 2 in the order JSON.
        assertTrue(PointsTab.awaitJson("\"paymentMethod\":2"));
        DialogFragment done = PointsTab.awaitDialog(settlement.getSupportFragmentManager(), "pay");
        View dialog = done.getDialog().getWindow().getDecorView();
        assertTrue(PointsTab.await(dialog, "支付成功").contains("英语笔记本兑换成功"));

        clickExact(dialog, "查看订单");
        PointPublicActivity order = next(settlement, PointPublicActivity.class);
        shown = texts(order, "P20261213001");
        assertTrue(shown.toString(), shown.containsAll(List.of("订单详情", "已支付", "SA代领", "120金币")));
    }

    /** Clicks the first shown view whose text is exactly text (or its clickable parent). */
    public static void clickExact(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains text, ignoring case, so "100"
        // would also find a view reading 还差100金币可兑换产品; the check below keeps only exact matches.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // isShown requires the view and each ancestor to be visible and attached, so matches
            // on hidden pages are skipped.
            if (view.isShown() && text.contentEquals(((TextView) view).getText())) {
                while (!view.isClickable()) view = (View) view.getParent();
                // After the climb above, the click lands on the nearest clickable view, which is
                // either the label itself or a row that holds it.
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no view shows " + text);
    }
}
