/*
 * Robolectric tests of the web screens reached from the app's tabs. They check the URL each screen
 * loads and how JavaScript bridge events change the native screen. Events go in either through
 * WebActivityImplMeten.event directly or, for MyCommentActivity, through the interface object
 * registered on its WebView and found with Robolectric's shadow. The open-student test swaps in
 * the api-me-open data folder and checks the tip dialog and the promotion page it leads to.
 */
package com.veldanix.meten_me.uik.p.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.veldanix.meten.web.route.RouteKeys;
import com.veldanix.meten_me.R;
import com.veldanix.metenenglish.ConfigConstants;
import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.meten_me.uik.main.person.PersonTest;
import com.veldanix.meten_me.uik.p.web.mycomment.MyCommentActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The person tab's booking-need entry opens the web screen; page events turn on share and close it. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @After
    public void stop() {
        // Runs after every test so the API is stopped even when an assertion fails.
        PersonTest.stopApi();
    }

    @Test
    public void needEntryOpensTheWebScreenAndPageEventsDriveIt() throws Exception {
        MainActivity main = PersonTest.personTab();
        View person = PersonTest.personView(main);
        // The need entry sits among the person tab's rows, so the test waits for its label before
        // clicking.
        StartTest.awaitText(person, "约课需求");
        person.findViewById(R.id.layout_need).performClick();
        WebActivityImplMeten web = Robolectric.buildActivity(WebActivityImplMeten.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        List<String> texts = new ArrayList<>();
        StartTest.visibleTexts(web.getWindow().getDecorView(), texts);
        assertTrue(texts.contains("提交需求"));
        // The WebView is reached as the first child of fl_webview_container rather than by an id
        // of its own.
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.fl_webview_container)).getChildAt(0);
        // The URL may be loaded after setup returns, so the test polls until Robolectric has
        // recorded one.
        PersonTest.await(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("https://h5.example/book/requirement", shadowOf(page).getLastLoadedUrl());

        // A goShare event reveals the title bar's right icon. The main looper is idled so the work
        // the handler posted has run before the visibility check.
        web.event("{\"function\":\"goShare\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, web.findViewById(R.id.title_bar_iv_right).getVisibility());
        // A go event with page -1 steps back out of the screen, so the activity finishes.
        web.event("{\"function\":\"go\",\"parameters\":{\"page\":-1}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
    }

    /** An open student is no member yet: the messages icon offers the promotion page instead. */
    @Test
    public void openStudentGetsTheNotUserDialog() throws Exception {
        MainActivity main = PersonTest.personTab("src/test/resources/api-me-open");
        // The messages icon lives on the home tab, so the test first switches there through the
        // tab bar's 首页 entry.
        StartTest.clickText(main.findViewById(R.id.layout_tabs), "首页");
        main.findViewById(R.id.home_iv_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The looper idle above commits the tip's fragment transaction, so it can be found by its
        // tag "---".
        DialogFragment tip = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("---");
        List<String> texts = new ArrayList<>();
        StartTest.visibleTexts(tip.getView(), texts);
        assertTrue(texts.contains("你还不是正式学员，成为学员后即可预约课程"));
        tip.getView().findViewById(R.id.btn_commit).performClick();
        Intent promo = shadowOf(main).getNextStartedActivity();
        assertEquals(FindWebActivity.class.getName(), promo.getComponent().getClassName());
        // The promotion URL sits in the Bundle extra "bundle" under RouteKeys.URL's name. Only its
        // prefix is checked, so anything appended after the page path is allowed.
        assertTrue(promo.getBundleExtra("bundle").getString(RouteKeys.URL.name()).startsWith("http://m.brand.example/better/promo.html"));
    }

    /** The home tab's 评测 entry opens my comments; the page's 666 event makes the first back step back in the page. */
    @Test
    public void estimateEntryOpensMyCommentsWhosePageHoldsTheFirstBack() throws Exception {
        MainActivity main = PersonTest.personTab();
        // The estimate tile may not exist until the home content has loaded, so the test polls for
        // the view itself.
        PersonTest.await(() -> main.findViewById(R.id.layout_estimate) != null);
        main.findViewById(R.id.layout_estimate).performClick();
        MyCommentActivity comments = Robolectric.buildActivity(MyCommentActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        WebView page = comments.getWebView();
        PersonTest.await(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("https://portal.example/Page/myrate.html?type=myrate", shadowOf(page).getLastLoadedUrl());

        // This is the object the page sees under ConfigConstants.JAVASCRIPT_INTERFACE. Its event
        // method is looked up by name and called as the page would call it.
        Object js = shadowOf(page).getJavascriptInterface(ConfigConstants.JAVASCRIPT_INTERFACE);
        Method event = js.getClass().getMethod("event", String.class);
        event.setAccessible(true); // the page's bridge is package-private
        event.invoke(js, "{\"function\":\"goBack\",\"parameters\":{\"page\":\"666\"}}");
        Toolbar toolbar = comments.findViewById(R.id.toolbar);
        View navigation = null;
        // The toolbar's navigation button has no id to look it up by, so the loop keeps the last
        // ImageButton child.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) navigation = toolbar.getChildAt(i);
        }
        navigation.performClick();
        // After the 666 event, the first tap is used up inside the page and the activity stays
        // open.
        assertFalse(comments.isFinishing());
        navigation.performClick();
        // The second tap, with the page's hold already spent, finishes the activity.
        assertTrue(comments.isFinishing());
    }
}
