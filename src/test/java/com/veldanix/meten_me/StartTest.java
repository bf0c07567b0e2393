package com.veldanix.meten_me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.uik.login.LoginActivity;
import com.veldanix.meten_me.uik.main.MainActivity;
import com.veldanix.metenenglish.MetenApp;

import java.io.File;
import java.io.IOException;

import apiserver.ApiServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** start.1 and start.2: the app starts without a token on login, and an SMS-code login lands on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void startApi() {
        try {
            ApiServer.start(18089, new File("stubs/api-server/data"));
        } catch (IOException alreadyRunning) {
            // another test class of this run started it
        }
    }

    static Intent awaitNextStarted(ShadowActivity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = activity.getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void loginWithSmsCodeLandsOnTheMainScreen() throws Exception {
        assertEquals(MetenApp.class, RuntimeEnvironment.getApplication().getClass());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_code)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        Intent toMain = awaitNextStarted(shadowOf(login));
        assertNotNull(toMain);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals("sample-token-1", KAccountManger.getToken());
    }
}
