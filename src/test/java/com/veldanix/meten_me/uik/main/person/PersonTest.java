/*
 * Tests the person tab and provides helpers that the other tests reuse. personTab logs in on a
 * list of data folders that always ends with the default one, then opens the tab. personView finds
 * the tab's fragment view by its tag, and await polls a condition while pumping the main looper.
 * stopApi is the shared teardown. The tests cover editing the English name, opening learning plans
 * and messages, and the rules for the live badge, an already-sent need and a blank name.
 */
package com.veldanix.meten_me.uik.main.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.veldanix.meten.web.route.RouteKeys;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.meten_me.uik.main.find.FindTest;
import com.veldanix.meten_me.uik.main.person.edit.EditNameActivity;
import com.veldanix.meten_me.uik.p.learningplan.LearningPlanActivity;
import com.veldanix.meten_me.uik.p.message.MessageActivity;
import com.veldanix.meten_me.uik.p.web.WebActivityImplMeten;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The person tab shows the signed-in user and edits the English name. */
@RunWith(RobolectricTestRunner.class)
public class PersonTest {
    /** Logs in on the stand-in's data (a test's folder first) and opens the "我的" tab. */
    public static MainActivity personTab(String... data) throws Exception {
        // Copies into an array one slot longer and puts the default folder last. With no
        // arguments, login uses the default folder alone; with "a" it uses ["a", default].
        String[] folders = Arrays.copyOf(data, data.length + 1);
        folders[data.length] = "stubs/api-server/data";
        MainActivity main = FindTest.login(folders);
        StartTest.clickText(main.findViewById(R.id.layout_tabs), "我的");
        return main;
    }

    public static void stopApi() {
        new FindTest().stop();
    }

    public static View personView(MainActivity main) {
        // findFragmentByTag returns null if the tab was never opened, and getView() on that null
        // throws.
        return main.getSupportFragmentManager().findFragmentByTag("我的").getView();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds of 10 ms, about 5 seconds. It returns quietly when time runs out,
        // so callers assert the condition again afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void stop() {
        stopApi();
    }

    @Test
    public void personTabShowsTheUserAndEditsTheName() throws Exception {
        MainActivity main = personTab();
        View person = personView(main);
        StartTest.awaitText(person, "约课需求"); // its own answer, which may come after the live course's
        List<String> texts = StartTest.awaitText(person, "直播中");
        assertTrue(texts.containsAll(List.of("Lily", "138****8000", "直播中", "约课需求", "网课直播", "历史网课")));

        person.findViewById(R.id.tv_name).performClick();
        // The name click only records an intent, and the edit screen is built from it.
        Activity edit = Robolectric.buildActivity(EditNameActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText name = edit.findViewById(R.id.et_name);
        assertEquals("Lily", name.getText().toString());
        // The saved name is expected without the surrounding spaces, so the input is trimmed
        // before saving.
        name.setText(" Lucy ");
        edit.findViewById(R.id.btn_commit).performClick();
        // The screen finishes only after the asynchronous save, hence the wait.
        await(edit::isFinishing);
        assertTrue(edit.isFinishing());
        assertEquals("Lucy", KAccountManger.getEName());
        // The tab shows the new name without being reopened.
        assertTrue(StartTest.awaitText(person, "Lucy").contains("Lucy"));
    }

    /** The learning plans from the tab, and the messages from the home tab's icon, open their pages. */
    @Test
    public void plansAndMessagesOpenTheirPages() throws Exception {
        MainActivity main = personTab();
        personView(main).findViewById(R.id.layout_plan).performClick();
        Activity plans = Robolectric.buildActivity(LearningPlanActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        List<String> texts = StartTest.awaitText(plans.getWindow().getDecorView(), "Level 2 学习计划");
        // Plans from both levels are listed with their dates; the Level 2 row is tapped next.
        assertTrue(texts.containsAll(List.of("Level 3 学习计划", "2026-11-20", "Level 2 学习计划")));
        StartTest.clickText(plans.getWindow().getDecorView(), "Level 2 学习计划");
        Intent web = shadowOf(plans).getNextStartedActivity();
        assertEquals(WebActivityImplMeten.class.getName(), web.getComponent().getClassName());
        // The plan's web page receives its address inside the "bundle" extra, keyed by the
        // RouteKeys.URL name.
        assertEquals("https://h5.example/plan/30", web.getBundleExtra("bundle").getString(RouteKeys.URL.name()));

        // The message icon sits on the home tab, so the test switches back to it first.
        StartTest.clickText(main.findViewById(R.id.layout_tabs), "首页");
        main.findViewById(R.id.home_iv_message).performClick();
        Activity messages = Robolectric.buildActivity(MessageActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        texts = StartTest.awaitText(messages.getWindow().getDecorView(), "课程提醒");
        assertTrue(texts.containsAll(List.of("月度测评", "请完成十一月的测评问卷", "课程提醒")));
        // a message without a link opens nothing; one with a link opens it with its id
        StartTest.clickText(messages.getWindow().getDecorView(), "课程提醒");
        // Null means the tap on a message without a link started nothing.
        assertNull(shadowOf(messages).getNextStartedActivity());
        StartTest.clickText(messages.getWindow().getDecorView(), "月度测评");
        Bundle link = shadowOf(messages).getNextStartedActivity().getBundleExtra("bundle");
        assertEquals("https://h5.example/questionnaire/501", link.getString(RouteKeys.URL.name()));
        // The message id travels as an int alongside its URL.
        assertEquals(501, link.getInt(RouteKeys.MSG_ID.name()));
    }

    /** No class live: no badge; a need already sent only shows its notice; an empty name is refused without a request. */
    @Test
    public void personTabRules() throws Exception {
        // The rules folder comes first, ahead of the default folder.
        MainActivity main = personTab("src/test/resources/api-me-rules");
        View person = personView(main);
        List<String> texts = StartTest.awaitText(person, "约课需求");
        assertFalse(texts.contains("直播中"));
        person.findViewById(R.id.layout_need).performClick();
        // With a need already sent, the tap opens no screen and only shows a toast.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("需求已提交，请等待顾问联系", ShadowToast.getTextOfLatestToast());

        person.findViewById(R.id.tv_name).performClick();
        Activity edit = Robolectric.buildActivity(EditNameActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.et_name)).setText("  ");
        edit.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入你的昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("Lily", KAccountManger.getEName());
    }
}
