/*
 * Reports network changes to one listener by watching connectivity broadcasts while started. On
 * each broadcast the receiver first reports whether an active network exists, using isReconnect to
 * remember an earlier loss. It then reports which of Wi-Fi and mobile is connected, so one
 * broadcast can fire two callbacks. startWatch and stopWatch bracket the registration, and the
 * static helpers give one-off checks without registering.
 */
package com.gensee.rtlib.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 网络状态变化监控
 */
public class NetWatchdog {

    private static final String TAG = "NetWatchdog";

    private Context mContext;
    private IntentFilter mNetIntentFilter = new IntentFilter();
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);

            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfoWifi = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo networkInfoMobile = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            State stateWifi = State.UNKNOWN;
            State stateMobile = State.UNKNOWN;
            if (null != networkInfoWifi) {
                stateWifi = networkInfoWifi.getState();
            }
            if (null != networkInfoMobile) {
                stateMobile = networkInfoMobile.getState();
            }

            // An active network that is connected or connecting sends onReNetConnected with true
            // if a loss was reported since the last such call, then clears the flag. An active
            // network that is neither connected nor connecting gives no callback from this check.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                if (null != mNetChangeListener) {
                    mNetChangeListener.onReNetConnected(isReconnect);
                    isReconnect = false;
                }
            } else if (activeNetworkInfo == null) {
                // The flag changes only when a listener is set, so a loss seen with no listener
                // attached is not remembered as a reconnect.
                if (null != mNetChangeListener) {
                    isReconnect = true;
                    mNetChangeListener.onNetUnConnected();
                }
            }

            // Only mobile connected gives onMobile, only Wi-Fi gives onWifi, neither gives
            // onNetDisconnected, and both connected gives nothing. For example, Wi-Fi dropping
            // while mobile stays up gives onReNetConnected(false), then onMobile.
            if (State.CONNECTED != stateWifi && State.CONNECTED == stateMobile) {
                if (null != mNetChangeListener) {
                    mNetChangeListener.onMobile();
                }
            } else if (State.CONNECTED == stateWifi && State.CONNECTED != stateMobile) {
                if (null != mNetChangeListener) {
                    mNetChangeListener.onWifi();
                }
            } else if (State.CONNECTED != stateWifi && State.CONNECTED != stateMobile) {
                if (null != mNetChangeListener) {
                    mNetChangeListener.onNetDisconnected();
                }
            }
        }


    };
    /**
     * Set when a loss of the active network is reported; cleared after the next connected report.
     */
    private boolean isReconnect;
    private NetChangeListener mNetChangeListener;

    /**
     * Keeps the application context, so the watchdog does not hold the caller's context and both
     * register and unregister use the same one.
     */
    public NetWatchdog(Context context) {
        mContext = context.getApplicationContext();
        mNetIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    public void setNetChangeListener(NetChangeListener mNetChangeListener) {
        this.mNetChangeListener = mNetChangeListener;
    }

    /**
     * Errors from registration are dropped; stopWatch likewise ignores the error Android raises
     * when the receiver is not registered.
     */
    public void startWatch() {
        try {
            mContext.registerReceiver(mReceiver, mNetIntentFilter);
        } catch (Exception e) {
        }
    }

    public void stopWatch() {
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
    }

    // 检测网络变化的监听器
    public interface NetChangeListener {

        void onNetUnConnected();

        void onNetDisconnected();

        void onReNetConnected(boolean isReconnect);

        void onMobile();

        void onWifi();
    }

    /**
     * Returns false at once when neither Wi-Fi nor mobile reports CONNECTED; otherwise it also
     * needs an active network that is connected or connecting.
     */
    public static boolean hasNet(Context context) {
        ConnectivityManager ctManager = (ConnectivityManager) context.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfoWifi = ctManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo networkInfoMobile = ctManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        State stateWifi = State.UNKNOWN;
        State stateMobile = State.UNKNOWN;

        if (null != networkInfoWifi) {
            stateWifi = networkInfoWifi.getState();
        }

        if (null != networkInfoMobile) {
            stateMobile = networkInfoMobile.getState();
        }

        if (State.CONNECTED != stateWifi && State.CONNECTED != stateMobile) {
            return false;
        }

        NetworkInfo activeNetworkInfo = ctManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * A null context gives false, and missing mobile network info leaves the state UNKNOWN, which
     * also gives false.
     */
    public static boolean isMobileConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager ctManager = (ConnectivityManager) context.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfoMobile = ctManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        State stateMobile = State.UNKNOWN;
        if (null != networkInfoMobile) {
            stateMobile = networkInfoMobile.getState();
        }

        return State.CONNECTED == stateMobile;

    }

}
