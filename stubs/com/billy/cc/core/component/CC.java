// Working replacement for the CC component router (not served): calls a component by name, sync or async.
package com.billy.cc.core.component;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class CC {
    /** How long a sync call waits for a component that answers later: short on the main thread. */
    private static final long MAIN_THREAD_TIMEOUT_MS = 1000, WORKER_TIMEOUT_MS = 10000;
    private static final Map<String, CC> PENDING = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong();
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static Map<String, IComponent> components;

    private final String componentName;
    private final String actionName;
    private final Context context;
    private final Map<String, Object> params;
    private final String callId;
    private final CountDownLatch answered = new CountDownLatch(1);
    private volatile CCResult result;
    private IComponentCallback callback;

    private CC(Builder builder) {
        componentName = builder.componentName;
        actionName = builder.actionName;
        context = builder.context;
        params = builder.params;
        callId = componentName + ":" + IDS.incrementAndGet();
    }

    public static Builder obtainBuilder(String componentName) {
        return new Builder(componentName);
    }

    public static class Builder {
        private final String componentName;
        private String actionName;
        private Context context;
        private final Map<String, Object> params = new HashMap<>();

        private Builder(String componentName) {
            this.componentName = componentName;
        }

        public Builder setActionName(String actionName) {
            this.actionName = actionName;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Builder setParams(Map<String, Object> params) {
            this.params.clear();
            if (params != null) this.params.putAll(params);
            return this;
        }

        public CC build() {
            return new CC(this);
        }
    }

    /** Runs the component on this thread and waits for its answer. */
    public CCResult call() {
        start();
        boolean main = Looper.myLooper() == Looper.getMainLooper();
        try {
            answered.await(main ? MAIN_THREAD_TIMEOUT_MS : WORKER_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        sendCCResult(callId, CCResult.error(CCResult.CODE_ERROR_TIMEOUT));
        return result;
    }

    /** Runs the component on a worker thread; the callback gets the answer on the answering thread. */
    public void callAsync(IComponentCallback callback) {
        this.callback = callback;
        POOL.execute(this::start);
    }

    private void start() {
        IComponent component = components().get(componentName);
        if (component == null) {
            finish(CCResult.error(CCResult.CODE_ERROR_NO_COMPONENT_FOUND));
            return;
        }
        PENDING.put(callId, this);
        boolean later = false;
        try {
            later = component.onCall(this);
        } catch (RuntimeException e) {
            // a component that throws answers its caller with an error, as the router's callers expect
            sendCCResult(callId, CCResult.error(CCResult.CODE_ERROR_EXCEPTION_RESULT));
        } finally {
            if (!later) sendCCResult(callId, CCResult.error(CCResult.CODE_ERROR_CALLBACK_NOT_INVOKED));
        }
    }

    private void finish(CCResult result) {
        this.result = result;
        answered.countDown();
        if (callback != null) callback.onResult(this, result);
    }

    /** Delivers the answer of call callId; only the first answer counts, later ones are dropped. */
    public static void sendCCResult(String callId, CCResult result) {
        CC cc = PENDING.remove(callId);
        if (cc != null) cc.finish(result);
    }

    private static synchronized Map<String, IComponent> components() {
        if (components == null) {
            // This stub finds components with ServiceLoader, whereas the CC library registers them
            // at build time through its Gradle plugin.
            components = new HashMap<>();
            // a listed component whose module is out of the build is not registered, as in a build without it
            java.util.Iterator<IComponent> listed = ServiceLoader.load(IComponent.class, IComponent.class.getClassLoader()).iterator();
            for (boolean more = true; more; ) {
                try {
                    more = listed.hasNext();
                    if (more) {
                        IComponent c = listed.next();
                        components.put(c.getName(), c);
                    }
                } catch (java.util.ServiceConfigurationError absent) {
                    // not in this build
                }
            }
        }
        return components;
    }

    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * These switches do nothing in this stub, whereas the CC library turns on debug checks and
     * verbose logging with them.
     */
    public static void enableDebug(boolean enable) {
    }

    public static void enableVerboseLog(boolean enable) {
    }

    /**
     * This stub never makes cross-app calls, whereas the CC library's enableRemoteCC lets
     * components in other apps be called.
     */
    public static void enableRemoteCC(boolean enable) {
    }

    public String getCallId() {
        return callId;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getActionName() {
        return actionName;
    }

    public Context getContext() {
        return context != null ? context : getApplication();
    }

    public Map<String, Object> getParams() {
        return params;
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamItem(String key) {
        return (T) params.get(key);
    }
}
