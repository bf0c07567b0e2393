// Stand-in for GrowingIO's VdsAgent: the tracking hooks placed next to clicks, shows and loads; each does nothing.
package com.growingio.android.sdk.autoburry;

import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

public class VdsAgent {

    /**
     * A click passed here is dropped in this stub, unlike GrowingIO's agent, which records it as a
     * click event for its analytics.
     */
    public static void onClick(Object listener, View view) {
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void lambdaOnClick(View view) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void lambdaOnItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public static void lambdaOnDialogClick(DialogInterface dialog, int which) {
    }

    public static void lambdaOnCheckedChangedCompoundButton(CompoundButton button, boolean isChecked) {
    }

    public static void onStopTrackingTouch(Object listener, SeekBar seekBar) {
    }

    public static void onSetViewVisibility(View view, int visibility) {
    }

    public static void showDialog(Dialog dialog) {
    }

    public static void showAlertDialogBuilder(Object builder, Dialog dialog) {
    }

    public static void showDialogFragment(Object dialogFragment, Object fragmentManager, String tag) {
    }

    public static void showToast(Toast toast) {
    }

    public static void showAsDropDown(PopupWindow window, View anchor) {
    }

    public static void showAtLocation(PopupWindow window, View parent, int gravity, int x, int y) {
    }

    public static void onFragmentShow(Object transaction, Object fragment, Object result) {
    }

    public static void onFragmentTransactionAdd(Object transaction, int containerViewId, Object fragment, Object result) {
    }

    public static void onFragmentTransactionReplace(Object transaction, int containerViewId, Object fragment, Object result) {
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onServiceStart(Service service, Intent intent, int startId) {
    }

    public static void onServiceStartCommand(Service service, Intent intent, int flags, int startId) {
    }

    public static void onXiaoMiMessageArrived(Object receiver, Context context, Object message) {
    }

    public static void onXiaoMiMessageClick(Object receiver, Context context, Object message) {
    }

    public static void onReceiveLocation(Object listener, Object location) {
    }

    public static void loadUrl(WebView webView, String url) {
    }

    public static void loadDataWithBaseURL(WebView webView, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
    }

    public static void setWebChromeClient(WebView webView, WebChromeClient client) {
    }

    public static void onProgressChangedStart(WebView webView, int newProgress) {
    }

    public static void onProgressChangedEnd(WebView webView, int newProgress) {
    }
}
