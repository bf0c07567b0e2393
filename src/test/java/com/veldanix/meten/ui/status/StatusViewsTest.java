/*
 * Drives a MultiStateView through MultiStateHelper and checks each state's panel. The empty, error
 * and login states show their texts and call the listener passed with them, and the content state
 * leaves the view visible. One counter adds up the button presses across the states.
 */
package com.veldanix.meten.ui.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;


import com.veldanix.meten.R;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** base.6: the state helper switches the status view and wires its retry, refresh and login buttons. */
@RunWith(RobolectricTestRunner.class)
public class StatusViewsTest {
    @Test
    public void statesShowTheirPanelsAndButtons() {
        MultiStateView view = new MultiStateView(RuntimeEnvironment.getApplication());
        MultiStateHelper helper = new MultiStateHelper(view);
        // A new view starts in the loading state.
        assertEquals(StateHelper.VIEW_STATE_LOADING, view.getViewState());
        AtomicInteger clicks = new AtomicInteger();

        helper.showEmpty("没有数据", v -> clicks.incrementAndGet());
        assertEquals(StateHelper.VIEW_STATE_EMPTY, view.getViewState());
        View empty = view.getView(StateHelper.VIEW_STATE_EMPTY);
        assertEquals("没有数据", ((TextView) empty.findViewById(R.id.tv_empty)).getText().toString());
        assertTrue(empty.findViewById(R.id.btn_refresh).performClick());
        // Called again without a listener, the same empty panel hides its refresh button.
        helper.showEmpty("没有数据");
        assertEquals(View.GONE, empty.findViewById(R.id.btn_refresh).getVisibility());

        helper.showErrorState("网络错误", v -> clicks.incrementAndGet());
        View error = view.getView(StateHelper.VIEW_STATE_ERROR);
        assertEquals("网络错误", ((TextView) error.findViewById(R.id.tv_text_error)).getText().toString());
        error.findViewById(R.id.btn_error_retry).performClick();

        helper.showLoginState(v -> clicks.incrementAndGet());
        assertEquals(StateHelper.VIEW_STATE_LOGIN, helper.getSate());
        // The login button is looked up in the error state's view, and the login state is read
        // back through helper.getSate, not the view.
        view.getView(StateHelper.VIEW_STATE_ERROR).findViewById(R.id.btn_login).performClick();
        // Three presses: refresh, retry and login, each through the listener given with its state.
        assertEquals(3, clicks.get());

        helper.showContent();
        assertEquals(StateHelper.VIEW_STATE_CONTENT, view.getViewState());
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
