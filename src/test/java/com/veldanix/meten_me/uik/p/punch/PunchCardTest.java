/*
 * Opens the check-in screen from the person tab and checks what it shows after signing in. The
 * first test reads the rank list, the day count and its dialog, taps a calendar day to open that
 * day's classes, and then opens the help page. The second test opens the share preview, reads the
 * study figures and expects the WeChat share to end in a failure toast. Both tests log in through
 * PersonTest.personTab and tear down with its stopApi.
 */
package com.veldanix.meten_me.uik.p.punch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldanix.meten_me.R;
import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.meten_me.uik.main.person.PersonTest;

import java.util.List;

import org.joda.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The person tab's check-in signs in today, then shows the month's days, the rank and the days dialog. */
@RunWith(RobolectricTestRunner.class)
public class PunchCardTest {

    @After
    public void stop() {
        PersonTest.stopApi();
    }

    @Test
    public void checkInShowsTheMonthAndTheRanks() throws Exception {
        MainActivity main = PersonTest.personTab();
        PersonTest.personView(main).findViewById(R.id.layout_punch).performClick();
        Activity punch = Robolectric.buildActivity(PunchCardActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().visible().get();
        // Waits for the third-rank label, since the ranks arrive in their own answer.
        List<String> texts = StartTest.awaitText(punch.getWindow().getDecorView(), "第3名");
        assertTrue(texts.containsAll(List.of("Lily 李丽", "第3名", "Amy 王芳", "张伟")));
        // the first three ranks show their medal, without the number over it
        View first = ((ViewGroup) punch.findViewById(R.id.punch_card_rv)).getChildAt(0);
        // The top row hides its number view and shows the medal image instead.
        assertEquals(View.GONE, first.findViewById(R.id.item_tv_rank).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_iv_rank).getVisibility());
        TextView count = punch.findViewById(R.id.punch_card_tv_days);
        // The count is polled separately because it can land after the ranks have been shown.
        PersonTest.await(() -> "7".equals(count.getText().toString())); // the month's answer may come after the ranks
        assertEquals("7", count.getText().toString());
        // The latest dialog is the days dialog that the sign-in shows, and it repeats the count of
        // 7.
        Dialog days = ShadowDialog.getLatestDialog();
        assertEquals("本月已打卡：7天", ((TextView) days.findViewById(R.id.punch_card_tv_days)).getText().toString());

        // a tapped day (second row, fourth column of the month page) opens its booked classes
        ShadowDialog.getLatestDialog().dismiss();
        // The calendar's second child is taken as the pager that holds the month pages.
        ViewGroup pager = (ViewGroup) ((ViewGroup) punch.findViewById(R.id.punch_card_calendar)).getChildAt(1);
        View page = null;
        // The page on screen is the one whose left edge equals the pager's scroll offset. If none
        // matches, page stays null and the size read below throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) page = pager.getChildAt(i);
        }
        // The month grid has 7 columns and 6 rows, so a 700×600 page has cells of 100×100.
        float cellW = page.getWidth() / 7f, cellH = page.getHeight() / 6f;
        // Drawing once into a throwaway bitmap makes the page work out its cells as on screen
        // before it is touched.
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888))); // as shown on screen
        // Taps the centre of the fourth column and second row at 3.5 and 1.5 cell sizes, which is
        // (350, 150) on a 700×600 page. Only an ACTION_UP event is sent.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, cellW * 3.5f, cellH * 1.5f, 0));
        Intent toDay = shadowOf(punch).getNextStartedActivity();
        // The tapped date travels as a Joda LocalDate under course_time. The detail title below is
        // built from it, so the check holds whatever the current month is.
        LocalDate day = (LocalDate) toDay.getBundleExtra("bundle").getSerializable("course_time");
        Activity detail = Robolectric.buildActivity(CourseTimeTableDetailActivity.class, toDay).setup().visible().get();
        texts = StartTest.awaitText(detail.getWindow().getDecorView(), "Level 3-Shopping");
        assertTrue(texts.containsAll(List.of(day.getYear() + "年" + day.getMonthOfYear() + "月" + day.getDayOfMonth(),
                "Level 3-Shopping", "10:00-11:30", "Grace-王老师", "人民广场中心")));

        punch.findViewById(R.id.punch_card_iv_help).performClick();
        // The help icon's target is only checked from the recorded intent.
        assertEquals(PunchCardHelpActivity.class.getName(), shadowOf(punch).getNextStartedActivity().getComponent().getClassName());
    }

    /** The check-in share card shows the study stats; WeChat sharing fails where WeChat is missing and nothing is recorded. */
    @Test
    public void sharePreviewShowsTheStatsAndReportsAFailedShare() throws Exception {
        MainActivity main = PersonTest.personTab();
        PersonTest.personView(main).findViewById(R.id.layout_punch).performClick();
        Activity punch = Robolectric.buildActivity(PunchCardActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().visible().get();
        StartTest.awaitText(punch.getWindow().getDecorView(), "第3名");
        // Dismissing the sign-in dialog means the later getLatestDialog call returns the share
        // dialog.
        ShadowDialog.getLatestDialog().dismiss();
        punch.findViewById(R.id.punch_card_iv_share).performClick();
        Intent toShare = shadowOf(punch).getNextStartedActivity();
        // The sign-in id of 88 comes from the data folder's sign-in answer.
        assertEquals(88, toShare.getBundleExtra("bundle").getInt("sign_id"));
        Activity share = Robolectric.buildActivity(PunchCardSharePreviewActivity.class, toShare).setup().visible().get();
        View card = share.findViewById(R.id.bt_share);
        // The share button is polled until it shows, since the card's figures load asynchronously.
        PersonTest.await(card::isShown);
        assertEquals("18", ((TextView) share.findViewById(R.id.punch_card_share_tv_courses_num)).getText().toString());
        assertEquals("66", ((TextView) share.findViewById(R.id.punch_card_share_tv_learning_days)).getText().toString());
        card.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_iv_wechat).performClick();
        // Idling lets the failure toast from the WeChat share be posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
