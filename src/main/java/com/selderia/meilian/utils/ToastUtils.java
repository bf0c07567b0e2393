/*
 * Shows a short toast from any thread by posting it to a main-looper Handler created on first use,
 * with a 100 ms delay.
 */
package com.selderia.meilian.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class ToastUtils {

    private static Toast mToast;
    private static Handler mHandler;

    public static void showToast(final Context context,final String msg){
        if (mHandler == null) mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cancelling the previous toast held in mToast keeps only the latest message
                // visible.
                if (mToast != null) mToast.cancel();
                mToast = Toast.makeText(context,msg,Toast.LENGTH_SHORT);
                // Created and shown here on the UI thread.
                Toast toast = mToast;
                toast.show();
                VdsAgent.showToast(toast);
            }
        },100);
    }
}
