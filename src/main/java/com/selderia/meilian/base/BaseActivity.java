/*
 * Shared base of the word screens: each instance adds itself to a static list in onCreate and
 * removes itself in onDestroy, which is how exitApp reaches every open screen. Permission helpers
 * check and request with one fixed request code; on a result, the first denied permission picks
 * one of two overridable hooks, and showPermissionsAlertDialog offers a path to the app's settings
 * page.
 */
package com.selderia.meilian.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Base of the word-learning screens: keeps them listed for exitApp and asks for permissions. */
public class BaseActivity extends AppCompatActivity {
    private static final int REQUEST_PERMISSIONS = 100;
    /**
     * Static and not synchronised; entries are added and removed only by the lifecycle callbacks.
     */
    private static final List<BaseActivity> ACTIVITIES = new ArrayList<>();

    /** Closes every open word-learning screen. */
    public static void exitApp() {
        // Iterates a copy, so removals from ACTIVITIES during the loop cannot break the iteration.
        for (BaseActivity activity : new ArrayList<>(ACTIVITIES)) {
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ACTIVITIES.add(this);
    }

    @Override
    protected void onDestroy() {
        ACTIVITIES.remove(this);
        super.onDestroy();
    }

    /**
     * Returns true for an empty array, and false as soon as one permission is not granted.
     */
    public boolean checkPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestAppPermissions(String[] permissions) {
        // Every request uses code 100, so the hooks receive 100 whatever was asked.
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stops at the first denied permission; e.g. [granted, denied, denied] calls one hook for
        // the second only, and all granted calls neither.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // Denied once: explain; denied for good ("don't ask again"): point to the settings.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    grantPermissionsFailureRationale(requestCode);
                } else {
                    grantPermissionNotPrompt(requestCode);
                }
                return;
            }
        }
    }

    /**
     * No-op by default; subclasses override to explain why the permission is needed.
     */
    protected void grantPermissionsFailureRationale(int requestCode) {
    }

    /**
     * No-op by default; subclasses can override it, for instance to call
     * showPermissionsAlertDialog.
     */
    protected void grantPermissionNotPrompt(int requestCode) {
    }

    /** Tells the user to grant the permissions in the app's settings page. */
    public void showPermissionsAlertDialog(String message) {
        // The positive button opens this app's details page in system settings; nothing reports
        // whether the permission was granted there.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("去设置", (dialog, which) -> startActivity(new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null))))
                .show();
    }
}
