package com.selderia.meilian.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class ToastUtils {

    private static Toast mToast;
    private static Handler mHandler;

    public static void showToast(Context context,String msg){
        // Bound to the main looper, so calls from any thread show the toast on the UI thread.
        if (mHandler == null) mHandler = new Handler(Looper.getMainLooper());
        // Only the previous toast is cancelled, so rapid calls do not queue up.
        if (mToast != null) mToast.cancel();
        mToast = Toast.makeText(context,msg,Toast.LENGTH_SHORT);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the field when it runs, so if another call replaced it within 100 ms that
                // newer toast is shown.
                Toast toast = mToast;
                toast.show();
                VdsAgent.showToast(toast);
            }
        },100);
    }
}
