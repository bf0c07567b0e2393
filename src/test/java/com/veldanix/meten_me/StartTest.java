/*
 * Drives the app's start and login flows end to end in Robolectric against the local API served
 * from data directories. The static helpers poll the main looper instead of blocking: each loop
 * sleeps 10 ms and idles the looper up to 500 times (about 5 s), so background replies can post
 * their UI work before the next check. Other test classes reuse awaitNextStarted, awaitText,
 * clickText, fillAndLogin and visibleTexts to walk the same screens. Each test serves its data
 * first, and the @After hook stops the server so the next test can serve its own set.
 */
package com.veldanix.meten_me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.uik.login.LoginActivity;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.meten_me.uik.main.homepage.KHomepageFragment;
import com.veldanix.meten_me.uik.main.person.PersonFragment;
import com.veldanix.meten_me.uik.p.setting.SettingActivity;
import com.veldanix.metenenglish.MetenApp;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;
import com.xiaomi.mipush.sdk.MiPushClient;

import com.veldanix.meten_me.uik.main.find.FindTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The app starts without a token on login, and an SMS-code login lands on the
 * main screen. {@link #startScreen} is the README's start command: it prints the start screen's
 * visible texts and saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** Runs the API stand-in where the build's meten.api setting points: a test's data over the sample data. */
    private void serve(String data) throws IOException {
        // The second argument is the shared sample directory; when data is that same directory,
        // only the sample set is served.
        FindTest.serve(data, "stubs/api-server/data");
    }

    @After
    public void stopApi() {
        // A fresh instance is enough to stop the server, so the running server is held outside
        // this instance rather than in it.
        new FindTest().stop();
    }

    /**
     * Returns the next intent the activity started, or null after 500 tries of 10 ms each;
     * getNextStartedActivity consumes the intent, so a second call sees the one after it.
     */
    public static Intent awaitNextStarted(ShadowActivity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            // Idling runs the UI work that network callbacks posted; without it, a start triggered
            // by a reply would never be recorded.
            shadowOf(Looper.getMainLooper()).idle();
            next = activity.getNextStartedActivity();
        }
        return next;
    }

    /** Idles the main looper until the view tree shows the text (5 s at most); returns what it shows. */
    public static List<String> awaitText(View root, String text) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 500 && !texts.contains(text); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // The list is rebuilt on every pass, so texts that have since disappeared are dropped
            // and the returned list is the last snapshot, even on timeout.
            texts.clear();
            visibleTexts(root, texts);
        }
        return texts;
    }

    /**
     * Searches the whole window, dialogs in that window and toolbar included, by starting from the
     * decor view.
     */
    public static List<String> awaitText(Activity screen, String text) throws InterruptedException {
        return awaitText(screen.getWindow().getDecorView(), text);
    }

    /**
     * Fills a fixed phone number and code and clicks login; the served data decides which account
     * and token come back.
     */
    public static void fillAndLogin(LoginActivity login) {
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_code)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Login, the product's tabs, and a link that opens a tab. */
    @Test
    public void loginWithSmsCodeLandsOnTheMainScreen() throws Exception {
        serve("stubs/api-server/data");
        assertEquals(MetenApp.class, RuntimeEnvironment.getApplication().getClass());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no token stored, creating the main screen at once starts the login screen.
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800138000");
        TextView getCode = login.findViewById(R.id.btn_get_code);
        getCode.performClick();
        // The get-code button stays enabled until the code request answers and the countdown
        // starts, so the loop ends once it is disabled or after about 5 s.
        for (int i = 0; i < 500 && getCode.isEnabled(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The countdown text ends with the "retry after N seconds" suffix, whatever N is at that
        // moment.
        assertTrue(getCode.getText().toString().endsWith("s后重新获取"));
        fillAndLogin(login);
        Intent toMain = awaitNextStarted(shadowOf(login));
        assertNotNull(toMain);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals("sample-token-1", KAccountManger.getToken());

        // A controller is kept rather than the activity so that newIntent can deliver a second
        // link to the same instance.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        List<String> tabs = new ArrayList<>();
        // Only the tab bar is read, so the tab labels come back in their view order.
        visibleTexts(home.get().findViewById(R.id.layout_tabs), tabs);
        assertEquals(List.of("首页", "课程", "发现", "我的"), tabs);
        assertTrue(home.get().getSupportFragmentManager().findFragmentByTag("首页") instanceof KHomepageFragment);
        // The tab name travels as a query value; the matching fragment is shown and the home
        // fragment is hidden.
        home.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("meten://app/main?tab=我的")));
        Fragment person = home.get().getSupportFragmentManager().findFragmentByTag("我的");
        assertTrue(person instanceof PersonFragment && !person.isHidden());
        assertTrue(home.get().getSupportFragmentManager().findFragmentByTag("首页").isHidden());
        // With notifications enabled, no reminder dialog is added.
        assertNull(home.get().getSupportFragmentManager().findFragmentByTag("notifyClosedTip"));

        // with the app's notifications off, the main screen's start tells so and leads to their settings
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        // A new main screen is built so that its start sees notifications disabled; the one
        // already running checked earlier.
        MainActivity off = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // The reminder dialog is added through a posted transaction, so it exists only after the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment tip = (DialogFragment) off.getSupportFragmentManager().findFragmentByTag("notifyClosedTip");
        assertTrue(tip.getDialog().isShowing());
        tip.requireView().findViewById(R.id.btn_confirm).performClick();
        // The confirm button opens the per-app notification settings action.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(off).getNextStartedActivity().getAction());
    }

    /**
     * Clicks the first view whose text contains the given text; if that view is not clickable, it
     * climbs to the nearest clickable ancestor, such as a list row that holds the label.
     */
    public static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // An empty match list throws here, and a chain with no clickable ancestor ends in an
        // exception rather than a silent no-op.
        View view = found.get(0);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The product is switched from the settings of the person tab. */
    @Test
    public void switchProductFromSettings() throws Exception {
        serve("stubs/api-server/data");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fillAndLogin(login);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, awaitNextStarted(shadowOf(login))).setup().get();
        // The tab's label is a child of the clickable tab, so clickText climbs to the tab itself.
        clickText(main.findViewById(R.id.layout_tabs), "我的");
        main.getSupportFragmentManager().findFragmentByTag("我的").getView().findViewById(R.id.layout_setting).performClick();
        // Each screen is built from the intent its predecessor started, following the same path a
        // user takes through settings.
        Activity settings = Robolectric.buildActivity(SettingActivity.class, awaitNextStarted(shadowOf(main))).setup().get();
        settings.findViewById(R.id.setting_rl_change_role).performClick();
        // Changing the role reopens the login screen in product-picking mode, whose list arrives
        // from the API.
        LoginActivity pick = Robolectric.buildActivity(LoginActivity.class, awaitNextStarted(shadowOf(settings))).setup().get();
        List<String> texts = new ArrayList<>();
        // Same polling as awaitText, but it searches the picker's decor view for the child-product
        // label.
        for (int i = 0; i < 500 && !texts.contains("少儿英语"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            visibleTexts(pick.getWindow().getDecorView(), texts);
        }
        clickText(pick.getWindow().getDecorView(), "少儿英语");
        // Choosing a product re-logins and closes the picker, so isFinishing is the signal that
        // the switch has finished.
        for (int i = 0; i < 500 && !pick.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(pick.isFinishing());
        assertEquals("sample-token-2", KAccountManger.getToken());
        // The token and product id now come from the second product's login reply.
        assertEquals(2, KAccountManger.getUserInfo().getCurProductId());
    }

    /** The other modules sign the user out through CC meRoute.exitApp. */
    @Test
    public void exitAppThroughTheRouterSignsOut() throws Exception {
        serve("stubs/api-server/data");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fillAndLogin(login);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, awaitNextStarted(shadowOf(login))).setup().get();
        // the login set the push alias (user id) and tags (area id, "all"); signing out unsets them
        assertEquals(List.of("1001"), MiPushClient.getAllAlias(main));
        assertTrue(MiPushClient.getAllTopic(main).containsAll(List.of("1", "all")));
        // The call is synchronous: when it returns, the login screen has been started and the
        // account cleared.
        assertTrue(CC.obtainBuilder("meRoute").setActionName("exitApp").setContext(main).build().call().isSuccess());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(TextUtils.isEmpty(KAccountManger.getToken()));
        assertTrue(MiPushClient.getAllAlias(main).isEmpty());
        assertTrue(MiPushClient.getAllTopic(main).isEmpty());
    }

    /** A request that answers 401 signs the user out and returns to login. */
    @Test
    public void anExpiredLoginReturnsToTheLoginScreen() throws Exception {
        // This data set answers the main screen's requests with 401 while still letting the login
        // itself succeed.
        serve("src/test/resources/api-expired");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fillAndLogin(login);
        Intent toMain = awaitNextStarted(shadowOf(login));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // The 401 is seen only after the main screen's first request returns, so the restart is
        // awaited rather than read at once.
        Intent back = awaitNextStarted(shadowOf(main));
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // The clear-task flag drops the main screen from the back stack, so back cannot return to
        // a signed-out screen.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(main.isFinishing());
        assertTrue(TextUtils.isEmpty(KAccountManger.getToken()));
    }

    @Test
    public void anAccountWithSeveralProductsPicksOne() throws Exception {
        // This account has two products, so login stops on a picker instead of moving on.
        serve("src/test/resources/api-products");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fillAndLogin(login);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 500 && !texts.contains("少儿英语"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            visibleTexts(login.getWindow().getDecorView(), texts);
        }
        assertTrue(texts.contains("成人英语"));
        assertTrue(texts.contains("少儿英语"));
        assertEquals(2, KAccountManger.getProducts().size());
        // Nothing is started until the user picks a product.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * Collects texts depth-first in child order; a view that is not shown is pruned together with
     * its whole subtree.
     */
    public static void visibleTexts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint: an empty phone field with a hint adds the
            // hint's text, and a field with neither adds nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startScreen() throws Exception {
        serve("stubs/api-server/data");
        // Uses the launcher intent the manifest declares, so the start matches a real launch.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Follows every screen the previous one started, so that whatever redirections happen
        // before login, the last one built is the screen shown; visible() attaches it so that it
        // is measured and drawn.
        for (Intent next = shadowOf(screen).getNextStartedActivity(); next != null;
             next = shadowOf(screen).getNextStartedActivity()) {
            screen = Robolectric.buildActivity(LoginActivity.class, next).setup().visible().get();
        }
        // Lets posted layout and data work finish before the texts are read and the screen is
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        visibleTexts(root, texts);
        System.out.println("start screen (" + screen.getClass().getSimpleName() + "): " + texts);
        // The bitmap takes the decor view's measured size, so the view must be laid out by then or
        // the width and height would be zero.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // FileOutputStream throws if the target directory does not exist; try-with-resources
        // closes the file even if compress fails.
        try (FileOutputStream png = new FileOutputStream("target/start-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        assertEquals(LoginActivity.class, screen.getClass());
        // Compared through the string resource, so the check holds in whichever language the
        // resources resolve to.
        assertTrue(texts.contains(screen.getString(R.string.sign_in_get_auth_code)));
    }
}
