/*
 * Application class that sets up the app's libraries once per process. attachBaseContext runs
 * first and, on OPPO devices at API level 23 or lower, uses reflection to stop the finalizer
 * watchdog daemon. onCreate then initializes caching, accounts, networking, the CC components for
 * points, activities and push, analytics, the Meten web and utility configuration, the video and
 * music players, crash reporting and a global RxJava error handler. The CC debug, verbose-log and
 * remote-call switches are turned off at the end of onCreate.
 */
package com.veldanix.metenenglish;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.lzx.app.MusicPlayer;
import com.veldanix.meten.app.App;
import com.veldanix.meten.app.Meten;
import com.veldanix.meten.cache.CacheUtils;
import com.veldanix.meten_me.config.NetWorkInit;
import com.veldanix.meten_me.model.account.AccountPermission;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.uik.p.web.event.GoBackEvent;
import com.veldanix.meten_me.util.audio.MyConfig;
import com.veldanix.metenenglish.push.AppPushUtils;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class MetenApp extends App {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        String manufacturer = Build.MANUFACTURER;
        // Build.MANUFACTURER is compared ignoring case; API 23 is Android 6.0, so the reflective
        // workaround only runs on those OPPO builds and older ones.
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.equalsIgnoreCase("OPPO") && Build.VERSION.SDK_INT <= 23) {
            fixOPPOCrash();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //Initialize utilities.


        CacheUtils.init(this);
        AccountPermission.init(this);
        KAccountManger.init(this);
        NetWorkInit.init(this);
        // CC calls components by name; the "points" and "activities" components each receive an
        // "init" action here.
        CC.obtainBuilder("points").setActionName("init").build().call();
        CC.obtainBuilder("activities").setActionName("init").build().call();
        // Push setup is routed the same way, through AppPushUtils to the "metenPush" component.
        AppPushUtils.init(this);
        GrowingIO.startWithConfiguration(this, new Configuration()
                .trackAllFragments()
                .setTestMode(false)
                .setDebugMode(false)
                .setChannel(getChannelName(this)));
        //友盟
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(false);
        //Configuration the application.
        Meten.init(this)
                .configure()
                .withEncryptAppId(ConfigConstants.NET_REQUEST_PASSWORD_KEY)
                .withJavascriptInterface(ConfigConstants.JAVASCRIPT_INTERFACE)
                .withWebEvent("goBack", new GoBackEvent())
                .withAndroidUtil(this)
                .withNotificationAdapt(this);
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        //腾讯Bugly APPID
        CrashReport.initCrashReport(this, ConfigConstants.BUGLY_APP_ID, false);
        // Installed after the libraries above start, replacing RxJava's default handling of errors
        // that cannot be delivered to a subscriber.
        rxJavaErrorHandle();
        MusicPlayer.init(this, MyConfig.getConfig(this));

        // components debug disabled
        CC.enableDebug(false);
        CC.enableVerboseLog(false);

        CC.enableRemoteCC(false);

    }


    /**
     * Unwraps UndeliverableException to its cause, ignores IO and interruption errors, and hands
     * null-pointer, illegal-argument and illegal-state errors to the current thread's
     * uncaught-exception handler; any other throwable reaches the end of the lambda and is
     * dropped.
     */
    private void rxJavaErrorHandle() {
        RxJavaPlugins.setErrorHandler(e -> {
            if (e instanceof UndeliverableException) {
                e = e.getCause();
            }
            if ((e instanceof IOException)) {
                // fine, irrelevant network problem or API that throws on cancellation
                return;
            }
            if (e instanceof InterruptedException) {
                // fine, some blocking code was interrupted by a dispose call
                return;
            }
            if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                // that's likely a bug in the application
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                return;
            }
            if (e instanceof IllegalStateException) {
                // that's a bug in RxJava or in a custom operator
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                return;
            }
        });
    }

    /**
     * Reads the static INSTANCE of FinalizerWatchdogDaemon by reflection, then first tries to null
     * the thread field declared in its superclass and, only if that throws, calls the superclass's
     * stop method; every Throwable is caught and printed, so attachBaseContext continues even when
     * these private members are absent.
     */
    private void fixOPPOCrash() {
        try {
            Class daemonsClass = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field field = daemonsClass.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            // daemon 是静态变量，将其线程置为null即可停止
            Object object = field.get(null);
            try {
                Field threadField = daemonsClass.getSuperclass().getDeclaredField("thread");
                threadField.setAccessible(true);
                threadField.set(object, null);
            } catch (Throwable e) {
                e.printStackTrace();
                try {
                    Method stopMethod = daemonsClass.getSuperclass().getDeclaredMethod("stop");
                    stopMethod.setAccessible(true);
                    stopMethod.invoke(object);
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the channel that Umeng's AnalyticsConfig reports for this context; onCreate passes
     * it to GrowingIO so both analytics tools see the same channel.
     */
    public static String getChannelName(Context ctx) {
        return AnalyticsConfig.getChannel(ctx);
    }
}
