/*
 * Checks the request path from a task through Retrofit to its result listener, against a
 * MockWebServer. Each test queues one response, and PingTask sends GET ping through the service
 * built from GetRetrofit's configuration. ping() then polls the main looper until the listener has
 * stored either the data or a NetworkError. setUp must call Meten.init and GetRetrofit.init with
 * the server's URL before any task runs.
 */
package com.veldanix.meten.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import com.veldanix.meten.app.Meten;

import io.reactivex.Observable;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.http.GET;

/** base.1: a task reaches a server through Retrofit and answers through OnResultListener. */
@RunWith(RobolectricTestRunner.class)
public class TaskPipelineTest {
    /**
     * One call whose body wraps a String in BaseRespond; the path ping resolves against the root
     * URL given to GetRetrofit.
     */
    interface PingApi {
        @GET("ping")
        Observable<BaseRespond<String>> ping();
    }

    /**
     * Passes PingApi.class up so that getService returns that API, and run hands its call and the
     * listener to task.
     */
    static class PingTask extends SingleTaskExecute<PingApi, String> {
        PingTask() {
            super(PingApi.class);
        }

        void run(OnResultListener<String, NetworkError> listener) {
            task(getService().ping(), listener);
        }
    }

    private final MockWebServer server = new MockWebServer();
    /**
     * A single slot for whichever callback fires, holding either the String or the NetworkError,
     * so callers tell the outcome apart by type.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server.start();
        Meten.init(RuntimeEnvironment.getApplication());
        // The interceptor gets a supplier of the token; the first test checks that the token
        // arrives in the auth header.
        GetRetrofit.init(new HeaderInterceptor2(() -> "token-1"), server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Object ping() throws Exception {
        new PingTask().run(new OnResultListener<String, NetworkError>() {
            @Override
            public void onSuccess(String data) {
                result.set(data);
            }

            @Override
            public void onFailure(NetworkError error) {
                result.set(error);
            }
        });
        // Up to 500 rounds of 10 ms with the main looper idled in each, about 5 s, because the
        // answer is delivered through the main looper.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null if neither callback fired in time.
        return result.get();
    }

    @Test
    public void successComesBackWithTheTokenHeaderSent() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":\"pong\"}"));
        assertEquals("pong", ping());
        assertEquals("token-1", server.takeRequest().getHeader("auth"));
    }

    @Test
    public void unauthorizedMapsToNeedLogin() throws Exception {
        // A 401 without a body maps to code 401, needLogin true and the message 未授权.
        server.enqueue(new MockResponse().setResponseCode(401));
        NetworkError error = (NetworkError) ping();
        assertEquals(401, error.getCode());
        assertTrue(error.needLogin());
        assertEquals("未授权", error.getMessage());
    }

    @Test
    public void businessFailureKeepsTheServerMessage() throws Exception {
        // Code 500011 in a well-formed body: the server's code and msg pass through as they are,
        // and no login is needed.
        server.enqueue(new MockResponse().setBody("{\"code\":500011,\"msg\":\"已评价\",\"data\":null}"));
        NetworkError error = (NetworkError) ping();
        assertEquals(500011, error.getCode());
        assertEquals("已评价", error.getMessage());
        assertFalse(error.needLogin());
    }

    @Test
    public void unparsableBodyIsAParseError() throws Exception {
        // The code is the string abc where a number is expected, so the body fails to parse and
        // maps to PARSE_ERROR with the message 解析错误.
        server.enqueue(new MockResponse().setBody("{\"code\":\"abc\",\"msg\":\"\",\"data\":\"\"}"));
        NetworkError error = (NetworkError) ping();
        assertEquals(ExceptionHandle.ERROR.PARSE_ERROR, error.getCode());
        assertEquals("解析错误", error.getMessage());
    }
}
