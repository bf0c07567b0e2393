/*
 * Starts a web screen from a deep link and checks that the link's url and msgId query values are
 * decoded onto the activity. It also checks that JSON posted to the JavaScript bridge reaches the
 * event registered under the same function name, with the page as that event's context. The
 * configuration call in the test has to run before the activity is built, because the bridge and
 * the echo event are set up from it.
 */
package com.veldanix.meten.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;


import com.veldanix.meten.app.Meten;
import com.veldanix.meten.web.chromeclient.WebChromeClientImpl;
import com.veldanix.meten.web.client.WebViewClientImpl;
import com.veldanix.meten.web.event.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** base.2: a web screen reads its link, and the page's JS events reach the registered native event. */
@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
    /**
     * Concrete screen for the test: each init hook returns the real WebView setup, web client and
     * chrome client.
     */
    public static class PageActivity extends WebActivity {
        @Override
        public WebView initWebView(WebView webView) {
            return new WebViewInitializer().createWebView(webView);
        }

        @Override
        public WebViewClient initWebViewClient() {
            // The lambda is the token supplier the web client is built with; a fixed string keeps
            // the test independent of any login.
            return new WebViewClientImpl(() -> "token-1");
        }

        @Override
        public WebChromeClient initWebChromeClient() {
            return new WebChromeClientImpl();
        }
    }

    /**
     * Echoes its context's simple class name and the raw parameters, so one string shows both
     * which context ran it and what it received.
     */
    static class EchoEvent extends Event {
        @Override
        public String execute(String params) {
            return getContext().getClass().getSimpleName() + ":" + params;
        }
    }

    @Test
    public void jsEventRunsTheRegisteredEventWithThePageContext() {
        Application app = RuntimeEnvironment.getApplication();
        // The interface name "meten" registered here is the one the test later looks up on the
        // shadow WebView.
        Meten.init(app).configure().withJavascriptInterface("meten").withWebEvent("echo", new EchoEvent());
        Intent intent = new Intent(app, PageActivity.class)
                .setData(Uri.parse("meten://app/web?url=https%3A%2F%2Fh5.example%2Fa&title=T&msgId=7"));
        PageActivity activity = Robolectric.buildActivity(PageActivity.class, intent).setup().get();

        assertEquals("https://h5.example/a", activity.getUrl());
        assertEquals(7, activity.getMsgId());
        Object js = shadowOf(activity.getWebView()).getJavascriptInterface("meten");
        MetenWebInterface bridge = (MetenWebInterface) js;
        // A {"page":-1} parameter object comes back as "-1", and the context is PageActivity
        // itself rather than the application.
        assertEquals("PageActivity:-1", bridge.event("{\"function\":\"echo\",\"parameters\":{\"page\":-1}}"));
        // A function name with no registered event yields null rather than an exception.
        assertNull(bridge.event("{\"function\":\"unknown\",\"parameters\":{\"page\":1}}"));
        // Two calls return the same instance, so the WebView is created once and then kept.
        assertSame(activity.getWebView(), activity.getWebView());
    }
}
