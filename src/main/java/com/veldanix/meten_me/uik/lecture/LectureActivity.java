/*
 * Hosts a LectureFragment in its non-VIP mode inside layout_content. quickStart is the entry point
 * that launches it from any Context.
 */
package com.veldanix.meten_me.uik.lecture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten_me.R;

public class LectureActivity extends BaseActivity {

    public static void quickStart(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LectureActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lecture);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // false selects the ordinary layout, whose toolbar back button finishes this activity.
        LectureFragment fragment = LectureFragment.newInstance(false);
        FragmentTransaction replaced = transaction.replace(R.id.layout_content, fragment);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.layout_content, fragment, replaced);
        // commitAllowingStateLoss lets the commit go ahead even after the state has been saved, at
        // the cost of the change possibly being lost on restore.
        replaced.commitAllowingStateLoss();
    }
}
