/*
 * Activity base whose helpers subclasses call instead of handling dialogs and permissions
 * themselves. One progress dialog is created on first use and reused for every later message, and
 * onDestroy hides it. Permission requests go through requestAppPermissions.
 * onRequestPermissionsResult then sorts the answer into one of three overridable hooks, all empty
 * here.
 */
package com.veldanix.meten;

import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Base of the app's activities: toast, progress dialog and runtime permission helpers.
 */
public class BaseActivity extends AppCompatActivity {
    private MetenProgressDialog mProgressDialog;

    public static boolean isDarkTheme(Context context) {
        // Keeps only the night bits of uiMode; night-no and undefined both give false.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return uiMode == Configuration.UI_MODE_NIGHT_YES;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showProgressDialog(String msg) {
        // Created lazily once and reused; show(msg) just swaps the text.
        if (mProgressDialog == null) {
            mProgressDialog = new MetenProgressDialog(this);
        }
        mProgressDialog.show(msg);
    }

    public void showProgressDialog(int resId) {
        showProgressDialog(getString(resId));
    }

    public void showProgressDialog(int resId, DialogInterface.OnCancelListener listener) {
        showProgressDialog(getString(resId), listener);
    }

    public void showProgressDialog(String msg, DialogInterface.OnCancelListener listener) {
        showProgressDialog(msg);
        // Set after showing and kept until replaced, so a later call without a listener still uses
        // this one.
        mProgressDialog.setOnCancelListener(listener);
    }

    public void hideProgressDialog() {
        // Does nothing if no dialog was ever made or if it is not showing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Every permission must be granted; an empty array returns true.
     */
    public boolean checkPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The outcome comes back through grantPermissionsSucceed, grantPermissionsFailureRationale
     * (denied, may ask again) or grantPermissionNotPrompt (denied for good).
     */
    public void requestAppPermissions(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Example: with CAMERA granted and STORAGE denied but askable again, this flag is set and
        // the result ends in grantPermissionsFailureRationale.
        boolean rationale = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // The first permission denied with no rationale to show ends the walk at once, so
                // later results are not looked at.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    grantPermissionNotPrompt(requestCode);
                    return;
                }
                rationale = true;
            }
        }
        // An empty result, as when the request is interrupted, counts as a denial that may be
        // asked again.
        if (rationale || grantResults.length == 0) {
            grantPermissionsFailureRationale(requestCode);
        } else {
            grantPermissionsSucceed(requestCode);
        }
    }

    protected void grantPermissionsSucceed(int requestCode) {
    }

    protected void grantPermissionsFailureRationale(int requestCode) {
    }

    protected void grantPermissionNotPrompt(int requestCode) {
    }

    /**
     * Explains why a permission is needed and offers the app's system settings page.
     */
    public void showPermissionsAlertDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage(message)
                .setPositiveButton("去设置", (dialog, which) -> {
                    // Opens this app's details page in system settings, where the user can grant
                    // what was denied for good.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected void onDestroy() {
        // Hidden before super so the dialog window is not left showing on a destroyed activity.
        hideProgressDialog();
        super.onDestroy();
    }
}
