package com.veldanix.points.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;

import com.billy.cc.core.component.CC;
import com.veldanix.meten_me.open.ComponentPointsUtils;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.points.PointsAccountManger;
import com.veldanix.points.PointsTab;
import com.veldanix.points.ui.index.PointsIndexFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** pts.2: the points module's CC components, called the way the app calls them. */
@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    @After
    public void stop() {
        // Also replaces the default bus, since screens from this test stay registered on the old
        // one.
        PointsTab.stop();
    }

    @Test
    public void appReachesThePointsComponents() throws Exception {
        MainActivity main = PointsTab.login();
        // login handed the points token over (pointsUserInfo.saveToken), so right 108 keeps the user in
        assertTrue(PointsTab.await(main.findViewById(com.veldanix.meten_me.R.id.layout_tabs), "奖学金").contains("奖学金"));
        assertEquals("sample-points-token", ComponentPointsUtils.getToken());
        assertEquals(PointsIndexFragment.class, ComponentPointsUtils.getPointsIndexFragment());
        // Counts come from the test data: 3 config codes and 1 book card.
        assertEquals(3, (int) ComponentPointsUtils.queryConfigCodeNum().blockingFirst());
        assertEquals(1, (int) ComponentPointsUtils.queryBookCard().blockingFirst());
        assertFalse(ComponentPointsUtils.queryIsFirstSign().blockingFirst());
        // blockingFirst waits for the call to finish; the id 7 appears in the request path.
        ComponentPointsUtils.noticeBookCard(7).blockingFirst();
        assertTrue(PointsTab.awaitRequest("GET /api/Prop/BookrecordNotice/7"));
        // a phone with validated internet; Android makes the manifest's providers (WorkManager's start-up entry among them)
        // as the process starts, Robolectric as their authority is first resolved. The queued token is then uploaded.
        ConnectivityManager connectivity = main.getApplicationContext().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // the app's process is its package's (the platform's default, which Robolectric leaves unset): WorkManager runs work there
        main.getApplication().getApplicationInfo().processName = main.getPackageName();
        // Resolving the authority makes Robolectric create the start-up provider. It comes after
        // the network and process settings so WorkManager starts with them.
        ShadowContentResolver.getProvider(Uri.parse("content://com.veldanix.meten_me.androidx-startup"));
        assertTrue(CC.obtainBuilder("huaweiPush").setActionName("pushToken").addParam("alias", "1001")
                .addParam("token", "hw-token-1").build().call().isSuccess());
        // Waits for the queued token upload to reach the test server.
        assertTrue(PointsTab.awaitJson("\"hwToken\":\"hw-token-1\""));

        // the points tab refreshes the token, and a dynamic-message push reaches its message strip
        PointsTab.tab(main);
        PointsTab.await(main.getWindow().getDecorView(), "白银学员");
        // Opening the tab replaced the token handed over at login.
        assertEquals("sample-points-token-2", PointsAccountManger.getToken());
        // The content is a JSON string; msgType -101 is a dynamic message, shown in the tab's
        // message strip.
        CC.obtainBuilder("metenPushMessage").setActionName("message")
                .addParam("content", "{\"msgType\":-101,\"Timestamp\":1796025600000,\"Msg\":\"Kevin 领取了30银币\"}")
                .build().call();
        assertTrue(PointsTab.await(main.getWindow().getDecorView(), "Kevin 领取了30银币").contains("Kevin 领取了30银币"));
    }
}
