/*
 * Runs UpdateBuilder's check against a MockWebServer three times in a row and records what the
 * callback reports. check() configures Meten and points the check entity at the server, with
 * clientType=101 as a GET parameter and OkhttpCheckWorker doing the request. It then polls the
 * main looper until one more entry is recorded. The server answers in queue order: a newer
 * version, an older one, then a 500.
 */
package com.veldanix.meten.util.updateplugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;


import com.veldanix.meten.app.Meten;
import com.veldanix.meten.util.updateplugin.impl.OkhttpCheckWorker;
import com.veldanix.meten.util.updateplugin.impl.ToastCallback;
import com.veldanix.meten.util.updateplugin.model.CheckEntity;
import com.veldanix.meten.util.updateplugin.model.Update;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** base.3: the update check asks the server and tells the callback whether a newer version is out. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * Synchronized, since the callbacks need not run on the test thread that reads the size.
     */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<>());

    private void check(MockWebServer server) throws Exception {
        // The count before this check, so the wait ends only on this check's own entry.
        int before = seen.size();
        Application app = RuntimeEnvironment.getApplication();
        Meten.init(app).configure().withAndroidUtil(app);
        CheckEntity entity = new CheckEntity().setUrl(server.url("/api/User/GetClientVersion").toString())
                .setMethod("GET").setParams(Collections.singletonMap("clientType", "101"));
        // Each of the three overridden callbacks adds exactly one entry, so one finished check
        // adds one entry.
        UpdateBuilder.create(UpdateConfig.createConfig().setCheckEntity(entity).setCheckWorker(OkhttpCheckWorker.class))
                .setCheckCallback(new ToastCallback() {
                    @Override
                    public void hasUpdate(Update update) {
                        seen.add("update " + update.getVersionName());
                    }

                    @Override
                    public void noUpdate() {
                        seen.add("none");
                    }

                    @Override
                    public void onCheckError(Throwable t) {
                        seen.add("error");
                    }
                }).check();
        // Up to 500 rounds of 10 ms, about 5 s; on a timeout nothing is added and the final list
        // comparison fails.
        for (int i = 0; i < 500 && seen.size() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void newerVersionIsReportedAndOlderIsNot() throws Exception {
        MockWebServer server = new MockWebServer();
        // versionCode 99 must be above the installed version and 0 must not be, so the first
        // answer counts as an update and the second does not.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"versionCode\":99,\"versionName\":\"9.9\",\"updateUrl\":\"u\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"versionCode\":0,\"versionName\":\"0.1\"}}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        check(server);
        // Only the first request is taken; its query shows that the params map went out as the
        // query string of a GET.
        assertEquals("clientType=101", server.takeRequest().getRequestUrl().query());
        check(server);
        check(server);
        // The order matches the queued responses, so each check used exactly one response.
        assertEquals(List.of("update 9.9", "none", "error"), seen);
        server.shutdown();
    }
}
