/*
 * Relaunches the app from its package's launch intent after a normal login, then follows what the
 * start-up does. It refreshes the token, shows the boot ad with its skip countdown and follows the
 * ad's link. Finally it checks the two dialogs for the update and the questionnaire. The earlier
 * login leaves a token stored, so MainActivity starts logged in. Later checks poll with
 * PersonTest.await and read requests from FindTest's captured log.
 */
package com.veldanix.meten_me.uik.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veldanix.meten.web.route.RouteKeys;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.StartTest;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.uik.main.find.FindTest;
import com.veldanix.meten_me.uik.main.person.PersonTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A launch with a stored login refreshes the token, shows the boot ad, then checks for an update and the questionnaire. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @After
    public void stop() {
        new FindTest().stop();
    }

    @Test
    public void launchRefreshesTheTokenShowsTheAdThenTheUpdateAndTheQuestionnaire() throws Exception {
        // Logging in first stores sample-token-1, which the launch below must send to
        // RefreshToken.
        FindTest.login("stubs/api-server/data");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // MainActivity is built from the package's own launch intent, the way a start from the
        // launcher would create it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().visible().get();
        View ad = main.findViewById(R.id.layout_advertise);
        TextView skip = main.findViewById(R.id.advertise_tv_time);
        PersonTest.await(() -> ad.isShown() && skip.isShown());
        // The label starts at 3, followed by a tab and the skip word. It is read as soon as the ad
        // shows, before the countdown can move on.
        assertEquals("3\t跳过", skip.getText().toString());
        assertTrue(FindTest.requests("/api/login/RefreshToken").get(0).contains("\"token\":\"sample-token-1\""));
        // The refreshed token arrives asynchronously, so it is polled; the English name is checked
        // only after the new token is in place.
        PersonTest.await(() -> "sample-token-2".equals(KAccountManger.getToken()));
        assertEquals("Lily Chen", KAccountManger.getEName());

        main.findViewById(R.id.advertise_iv).performClick();
        // Clicking the ad image hides the ad at once and starts a route whose "bundle" extra holds
        // the ad's address.
        assertEquals(View.GONE, ad.getVisibility());
        Bundle link = shadowOf(main).getNextStartedActivity().getBundleExtra("bundle");
        assertEquals("https://h5.example/act/2", link.getString(RouteKeys.URL.name()));

        // Both dialogs are shown together. Texts from every shown dialog are pooled, so their
        // order does not matter.
        PersonTest.await(() -> ShadowDialog.getShownDialogs().size() == 2);
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            StartTest.visibleTexts(dialog.getWindow().getDecorView(), texts);
        }
        assertTrue(texts.toString(), texts.containsAll(List.of("发现新版本 1.1.0", "修复了已知问题", "12月学习问卷")));
        // Only the questionnaire dialog has the instant-do button; the null check skips the update
        // dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View doNow = dialog.findViewById(R.id.qustionnaire_tv_instant_do);
            if (doNow != null) {
                doNow.performClick();
            }
        }
        Bundle questionnaire = shadowOf(main).getNextStartedActivity().getBundleExtra("bundle");
        assertEquals("https://h5.example/questionnaire/3101", questionnaire.getString(RouteKeys.URL.name()));
        // The questionnaire route carries both its address and its message id 3101.
        assertEquals(3101, questionnaire.getInt(RouteKeys.MSG_ID.name()));
    }
}
