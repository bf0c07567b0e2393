/*
 * Runs on a 360 by 2000 dp screen, opening the tools dialog from the points tab through
 * GoodsTest.tapOnPointsTab with btn_tools and an optional resource directory, then driving it by
 * visible text. toolsSheet stores the activity in the static main, which later lookups of the use
 * dialog and of the tab read, so each test calls it first. Tests cover exchanging a tool with a
 * quantity raised to two and the JSON that sends, using an owned card, a short-balance dialog, a
 * type with no cards left, and a course card whose activation starts the booking activity.
 */
package com.veldanix.points.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.veldanix.meten_me.uik.book.BookIndexActivity;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.points.PointsTab;
import com.veldanix.points.R;
import com.veldanix.points.ui.goods.GoodsTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The tools sheet from the points tab: exchange a tool, use an owned one; a short balance. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ToolsTest {
    @After
    public void stop() {
        PointsTab.stop();
    }

    /**
     * Static because the helpers are static; each toolsSheet call replaces it, so it always refers
     * to the current test's activity.
     */
    private static MainActivity main;

    private static View toolsSheet(String... data) throws Exception {
        // The varargs pass straight through; the first test passes none.
        main = GoodsTest.tapOnPointsTab(R.id.btn_tools, data);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("奖学金");
        DialogFragment tools = PointsTab.awaitDialog(tab.getChildFragmentManager(), "tools");
        View sheet = tools.getDialog().getWindow().getDecorView();
        // Returns only once the card text appears, so callers get a populated sheet.
        PointsTab.await(sheet, "提前约课卡");
        return sheet;
    }

    /** Opens the owned tools' tab (its title may carry a count). */
    private static void openMine(View sheet) {
        ArrayList<View> mine = new ArrayList<>();
        // Matching is by contained text, ignoring case, so a tab title with a count appended still
        // matches; the first match is clicked, and an empty list throws.
        sheet.findViewsWithText(mine, "我的道具", View.FIND_VIEWS_WITH_TEXT);
        mine.get(0).performClick();
    }

    private static int cardColor(View sheet, String name) {
        ArrayList<View> found = new ArrayList<>();
        sheet.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        View card = found.get(0);
        while (!(card.getParent() instanceof RecyclerView)) card = (View) card.getParent();
        // The cast fails if the background is not a GradientDrawable; the default colour is the
        // ARGB int compared against constants such as 0xFFFFB74D.
        return ((GradientDrawable) card.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void toolsAreExchangedAndUsed() throws Exception {
        View sheet = toolsSheet();
        List<String> shown = PointsTab.await(sheet, "提前约课卡");
        assertTrue(shown.toString(), shown.containsAll(List.of("兑换道具", "银币翻倍卡", "x200", "x500")));
        // each card keeps its own colour
        assertEquals(0xFFFFB74D, cardColor(sheet, "银币翻倍卡"));
        assertEquals(0xFF4FC3F7, cardColor(sheet, "提前约课卡"));

        // Opens the quantity step, which shows the 确定 button waited for next.
        GoodsTest.clickExact(sheet, "兑换");
        PointsTab.await(sheet, "确定");
        GoodsTest.clickExact(sheet, "+");
        // One tap on + moves the total from x200 to x400, which matches the qty 2 expected in the
        // request below.
        assertTrue(PointsTab.await(sheet, "x400").contains("x400"));
        GoodsTest.clickExact(sheet, "确定");
        // Each call waits for a sent JSON body containing that fragment.
        assertTrue(PointsTab.awaitJson("\"propId\":3"));
        assertTrue(PointsTab.awaitJson("\"qty\":2"));

        // the owned tools load when their tab shows
        openMine(sheet);
        assertTrue(PointsTab.await(sheet, "剩余2张").contains("剩余2张"));
        GoodsTest.clickExact(sheet, "使用");
        // Unlike the tools sheet, the use dialog sits in the activity's own fragment manager.
        DialogFragment use = PointsTab.awaitDialog(main.getSupportFragmentManager(), "use");
        View dialog = use.getDialog().getWindow().getDecorView();
        assertTrue(PointsTab.await(dialog, "立即使用").contains("剩余银币翻倍卡：2"));
        GoodsTest.clickExact(dialog, "立即使用");
        // The use request names the single owned card 31.
        assertTrue(PointsTab.awaitJson("\"userPropIds\":[31]"));
    }

    /** The server's code 3 (balance too small) on an exchange brings up the coin-short dialog. */
    @Test
    public void exchangeWithTooFewCoinsSaysSo() throws Exception {
        View sheet = toolsSheet("src/test/resources/api-pmall-poor");
        GoodsTest.clickExact(sheet, "兑换");
        PointsTab.await(sheet, "确定");
        GoodsTest.clickExact(sheet, "确定");
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("奖学金");
        // The short-balance dialog is nested one level deeper, in the tools dialog's child manager
        // under the tag dd.
        DialogFragment tools = (DialogFragment) tab.getChildFragmentManager().findFragmentByTag("tools");
        DialogFragment shortOf = PointsTab.awaitDialog(tools.getChildFragmentManager(), "dd");
        List<String> shown = PointsTab.await(shortOf.getDialog().getWindow().getDecorView(), "金币数量不足");
        assertTrue(shown.toString(), shown.containsAll(List.of("金币数量不足", "我知道了")));
    }

    /** A tool type whose cards are all gone (no details) lists with none left. */
    @Test
    public void aToolWithNoCardsLeftListsAsNone() throws Exception {
        View sheet = toolsSheet("src/test/resources/api-pmall-nodetails");
        openMine(sheet);
        // With no detail entries the owned count shows as zero rather than the type being left
        // out.
        assertTrue(PointsTab.await(sheet, "剩余0张").contains("剩余0张"));
    }

    /** An activated course card (code 2) links to the booking screen, which shows the server's word. */
    @Test
    public void anActivatedCourseCardOpensBooking() throws Exception {
        View sheet = toolsSheet("src/test/resources/api-pmall-card");
        openMine(sheet);
        PointsTab.await(sheet, "剩余1张");
        GoodsTest.clickExact(sheet, "使用");
        View dialog = PointsTab.awaitDialog(main.getSupportFragmentManager(), "use").getDialog().getWindow().getDecorView();
        assertTrue(PointsTab.await(dialog, "确认激活").contains("确认激活特权卡片吗"));
        GoodsTest.clickExact(dialog, "确认激活");
        Intent link = null;
        for (int i = 0; i < 500 && link == null; i++) { // the points tab pauses frames: time must pass
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Returns null until an activity start is recorded; after 500 empty passes link stays
            // null.
            link = shadowOf(main).getNextStartedActivity();
        }
        // Resolving the intent through the package manager checks which activity it would really
        // reach.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(BookIndexActivity.class.getName(), target.activityInfo.name);
        // Creates, starts and resumes the booking screen with that intent so it can post its
        // toast, whose text is compared exactly.
        Robolectric.buildActivity(BookIndexActivity.class, link).setup();
        assertEquals("课程激活卡已生效，快去约课吧", ShadowToast.getTextOfLatestToast());
    }
}
