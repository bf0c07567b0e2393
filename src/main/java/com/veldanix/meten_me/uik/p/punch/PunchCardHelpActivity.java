/*
 * Shows the punch-card help layout. The only behaviour is that the toolbar's navigation button
 * finishes the activity.
 */
package com.veldanix.meten_me.uik.p.punch;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten_me.R;

/**
 * 打卡帮助界面
 */
public class PunchCardHelpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_card_help);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });
    }
}
