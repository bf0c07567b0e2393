/*
 * Shows the app name, a space and the version name from AppUtils, e.g. "App 1.2.0"; the toolbar's
 * navigation button closes the screen.
 */
package com.veldanix.meten_me.uik.p;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.AppUtils;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten_me.R;

/**
 * 关于我们: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        TextView tvVersion = findViewById(R.id.tv_version);
        // The version comes from the installed package, not from a string resource.
        tvVersion.setText(getString(R.string.app_name) + " " + AppUtils.getAppVersionName());
    }
}
