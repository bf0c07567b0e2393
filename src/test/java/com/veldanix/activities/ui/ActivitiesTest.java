/*
 * Robolectric tests for the activity centre, run against data folders served through FindTest.
 * Each test logs in and opens the person tab through PersonTest's helpers, then drives the
 * centre's list, its share dialog and its tabs. openCentre waits for the unread badge, follows the
 * tab's link and checks that the manifest resolves it to IndexActivity, then builds that activity
 * from the same intent. pointsEntry makes the asynchronous CC call and pumps the main looper until
 * the callback has stored a result. FindTest's stop runs after every test.
 */
package com.veldanix.activities.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.veldanix.activities.AccountManger;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.meten_me.uik.main.find.FindTest;
import com.veldanix.meten_me.uik.main.person.PersonTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** act.1: the activity centre, reached from the person tab through its meten://app/activities/index link. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    @After
    public void stop() {
        // Uses the same teardown as the other tests in this suite, so each test logs in on its own
        // folders.
        new FindTest().stop();
    }

    /** Asks CC activities.getPointsEntry as the points module does; the answer comes on the main thread. */
    private static CCResult pointsEntry() throws InterruptedException {
        // A one-element array lets the lambda, which may capture only effectively final locals,
        // hand the result back out.
        CCResult[] result = new CCResult[1];
        CC.obtainBuilder("activities").setActionName("getPointsEntry").build().callAsync((cc, r) -> result[0] = r);
        // Polls at most 500 times with a 10 ms sleep, about 5 seconds in all. The looper is idled
        // each round because the callback is posted to the main looper, which runs queued work
        // here only when idled. If no answer comes, the method returns null.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    /** Logs in, opens the person tab and follows its activity-centre link to IndexActivity. */
    private IndexActivity openCentre(String data) throws Exception {
        // personTab appends the default folder after the given one, so the same folder is listed
        // twice here.
        MainActivity main = PersonTest.personTab(data);
        View person = PersonTest.personView(main);
        TextView badge = person.findViewById(R.id.tv_activities_num);
        // The unread count arrives asynchronously, so the badge is polled on the same 500 × 10 ms
        // budget before its text is read.
        for (int i = 0; i < 500 && !badge.isShown(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("2", badge.getText().toString());
        // Under Robolectric the click only records the started intent and nothing is launched, so
        // the test resolves and builds the target itself.
        person.findViewById(R.id.layout_activities).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals("meten://app/activities/index", link.getDataString());
        // Resolving through the package manager checks the manifest's intent filter for the link,
        // not just the intent's data string.
        ResolveInfo target = main.getPackageManager().resolveActivity(link, 0);
        assertEquals(IndexActivity.class.getName(), target.activityInfo.name);
        // setup() runs create, start and resume; visible() attaches the window so views lay out
        // and report isShown.
        return Robolectric.buildActivity(IndexActivity.class, link).setup().visible().get();
    }

    @Test
    public void personTabOpensTheCentreWhoseRowsOpenThePageAndShare() throws Exception {
        IndexActivity centre = openCentre("stubs/api-server/data");
        List<String> texts = StartTest.awaitText(centre, "英文电影配音沙龙");
        assertTrue(texts.containsAll(List.of("中心活动", "待参加", "已分享", "已结束", "英文电影配音沙龙",
                "人民广场中心 3楼", "12月20日 14:00-16:00", "￥99", "成人票\n12人报名", "圣诞英语派对", "￥0")));
        // login handed the activities component its own token
        assertEquals("sample-points-token", AccountManger.getToken());

        // Position 0 is the first row, whose texts were checked above.
        RecyclerView list = centre.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_apply).performClick();
        Intent page = shadowOf(centre).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://activities.example/h5/activity/501", page.getStringExtra("url"));
        // The params extra is a JSON string; the row's id 2001 and the page name "home" travel in
        // it.
        JSONObject params = new JSONObject(page.getStringExtra("params"));
        assertEquals(2001, params.getInt("emeId"));
        assertEquals("home", params.getString("page"));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_share).performClick();
        // The share button adds a dialog fragment tagged "share". It is dismissed before the tab
        // strip is clicked.
        assertTrue(centre.getSupportFragmentManager().findFragmentByTag("share") instanceof ShareDialog);
        ((ShareDialog) centre.getSupportFragmentManager().findFragmentByTag("share")).dismiss();

        // the shared tab: total coins, the share steps and the shares from the stand-in
        StartTest.clickText(centre.findViewById(R.id.indicator), "已分享");
        texts = StartTest.awaitText(centre, "Tom");
        assertTrue(texts.containsAll(List.of("x40", "分享活动", "好友报名", "好友参加", "x20", "x5", "Tom")));

        // the points module's entry card comes from CC activities.getPointsEntry
        CCResult entry = pointsEntry();
        // The CC answer carries a JSON string as its item without a key, and the card's
        // description is its Desc field.
        assertEquals("分享活动给好友报名可得金币", new JSONObject((String) entry.getDataItemWithNoKey()).getString("Desc"));
    }

    /** Failures: the list's error message fills the tab, an unread count that fails shows no badge, the entry call fails. */
    @Test
    public void failingAnswersShowTheErrorAndNoBadge() throws Exception {
        // The failing folder is listed first, ahead of the default folder that personTab appends.
        MainActivity main = PersonTest.personTab("src/test/resources/api-actme");
        View person = PersonTest.personView(main);
        person.findViewById(R.id.layout_activities).performClick();
        // The link is not checked here; the recorded intent goes straight into the builder.
        IndexActivity centre = Robolectric.buildActivity(IndexActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().visible().get();
        assertTrue(StartTest.awaitText(centre, "活动服务维护中").contains("活动服务维护中"));
        // A failed unread-count answer leaves the badge hidden. By this point the centre's text
        // has already been awaited.
        assertTrue(!person.findViewById(R.id.tv_activities_num).isShown());

        CCResult entry = pointsEntry();
        assertTrue(!entry.isSuccess());
        // A failed CC result holds a NetworkError under the key "error", carrying the server's
        // code 500 and its message.
        NetworkError failure = entry.getDataItem("error");
        assertEquals(500, failure.getCode());
        assertEquals("活动服务维护中", failure.getMessage());
    }
}
