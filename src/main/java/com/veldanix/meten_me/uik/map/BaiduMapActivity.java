/*
 * Shows an address passed through the intent, and its button hands the coordinates to whatever app
 * handles a geo: URI. quickStart packs the longitude, latitude and address as extras, and onCreate
 * reads them back. Each click lambda calls VdsAgent.lambdaOnClick first and then does its work.
 */
package com.veldanix.meten_me.uik.map;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten_me.R;

/**
 * Shows a branch's address; the button hands its coordinates to a map app on the device.
 */
public class BaiduMapActivity extends BaseActivity {
    private static final String LONGITUDE = "longitude";
    private static final String LATITUDE = "latitude";
    private static final String ADDRESS = "address";

    public static void quickStart(Context context, double longitude, double latitude, String address) {
        Intent intent = new Intent(context, BaiduMapActivity.class);
        intent.putExtra(LONGITUDE, longitude);
        intent.putExtra(LATITUDE, latitude);
        intent.putExtra(ADDRESS, address);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_map);
        // A missing extra gives 0.0, which is still sent as a coordinate.
        double longitude = getIntent().getDoubleExtra(LONGITUDE, 0);
        double latitude = getIntent().getDoubleExtra(LATITUDE, 0);
        String address = getIntent().getStringExtra(ADDRESS);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });
        ((TextView) findViewById(R.id.tv_address)).setText(address);
        findViewById(R.id.btn_navigation).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Latitude comes first: latitude 22.5, longitude 114.0 and address "X" give
            // geo:22.5,114.0?q=22.5,114.0(X). The address is percent-encoded, so spaces and
            // brackets do not break the URI.
            Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude
                    + "(" + Uri.encode(address) + ")");
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                showToast(getString(R.string.map_no_app));
            }
        });
    }
}
