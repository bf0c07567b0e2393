package com.veldanix.points.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** pts.2: the points module's CC components, called the way the app calls them. */
@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    @After
    public void stop() {
        PointsTab.stop();
    }

    @Test
    public void appReachesThePointsComponents() throws Exception {
        MainActivity main = PointsTab.login();
        // login handed the points token over (pointsUserInfo.saveToken), so right 108 keeps the user in
        assertTrue(PointsTab.await(main.findViewById(com.veldanix.meten_me.R.id.layout_tabs), "奖学金").contains("奖学金"));
        assertEquals("sample-points-token", ComponentPointsUtils.getToken());
        assertEquals(PointsIndexFragment.class, ComponentPointsUtils.getPointsIndexFragment());
        assertEquals(3, (int) ComponentPointsUtils.queryConfigCodeNum().blockingFirst());
        assertEquals(1, (int) ComponentPointsUtils.queryBookCard().blockingFirst());
        assertFalse(ComponentPointsUtils.queryIsFirstSign().blockingFirst());
        ComponentPointsUtils.noticeBookCard(7).blockingFirst();
        assertTrue(PointsTab.awaitRequest("GET /api/Prop/BookrecordNotice/7"));

        // the points tab refreshes the token, and a dynamic-message push reaches its message strip
        PointsTab.tab(main);
        PointsTab.await(main.getWindow().getDecorView(), "白银学员");
        assertEquals("sample-points-token-2", PointsAccountManger.getToken());
        CC.obtainBuilder("metenPushMessage").setActionName("message")
                .addParam("content", "{\"msgType\":-101,\"Timestamp\":1796025600000,\"Msg\":\"Kevin 领取了30银币\"}")
                .build().call();
        assertTrue(PointsTab.await(main.getWindow().getDecorView(), "Kevin 领取了30银币").contains("Kevin 领取了30银币"));
    }
}
