package com.veldanix.meten_me.uik.p.punch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.veldanix.meten_me.R;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.meten_me.uik.main.person.PersonTest;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** me.3: the person tab's check-in signs in today, then shows the month's days, the rank and the days dialog. */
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
        List<String> texts = PersonTest.awaitText(punch.getWindow().getDecorView(), "第3名");
        assertTrue(texts.containsAll(List.of("Lily 李丽", "第3名", "Amy 王芳", "张伟")));
        assertEquals("7", ((TextView) punch.findViewById(R.id.punch_card_tv_days)).getText().toString());
        Dialog days = ShadowDialog.getLatestDialog();
        assertEquals("本月已打卡：7天", ((TextView) days.findViewById(R.id.punch_card_tv_days)).getText().toString());

        punch.findViewById(R.id.punch_card_iv_help).performClick();
        assertEquals(PunchCardHelpActivity.class.getName(), shadowOf(punch).getNextStartedActivity().getComponent().getClassName());
    }
}
