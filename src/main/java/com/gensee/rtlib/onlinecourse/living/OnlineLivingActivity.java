/*
 * Runs a live class screen: onCreate registers the three listeners on the LiveServer singleton,
 * then builds the layout and places the player, flexible and chat fragments. Server callbacks
 * drive the screen from there, with invitations answered through dialogs, floating windows for
 * being on the microphone or on stage, and release closing the activity. The back key is first
 * offered to the fragments, rotation resizes the player area, and onDestroy hides the floating
 * windows before LiveServer's static teardown.
 */
package com.gensee.rtlib.onlinecourse.living;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.gensee.rtlib.ChatResource;
import com.gensee.rtlib.model.live.LiveServer;
import com.gensee.rtlib.model.live.OnAskerListener;
import com.gensee.rtlib.model.live.OnLiveListener;
import com.gensee.rtlib.model.live.OnSpeakerListener;
import com.gensee.rtlib.onlinecourse.living.dialog.BugReportDialog;
import com.gensee.rtlib.onlinecourse.living.dialog.OperatorSelectDilaog;
import com.gensee.rtlib.onlinecourse.living.dialog.UsersDialog;
import com.gensee.rtlib.onlinecourse.living.f.LiveFlexFragment;
import com.gensee.rtlib.onlinecourse.living.f.LiveMessageFragment;
import com.gensee.rtlib.onlinecourse.living.f.LivingTopPlayFragment;
import com.gensee.rtlib.onlinecourse.pop.RecordMoreMenuWindow;
import com.gensee.rtlib.onlinecourse.recording.OnBackIntercept;
import com.gensee.rtlib.onlinecourse.smallwindow.HangupWindow;
import com.gensee.rtlib.onlinecourse.smallwindow.OnAskWindow;
import com.veldanix.meten.BaseActivity;
import com.veldanix.meten_onlinecourse.R;

/**
 * Live class: the room player on top, the flexible second view and the chat below. The room is
 * joined through LiveServer, which must be initialised before the fragments look at it. The chat's
 * large region takes the flexible view's room.
 */
public class OnlineLivingActivity extends BaseActivity implements LiveMessageFragment.OnRegionChangeListener {
    private View mLayoutTop;
    private HangupWindow mHangupWindow;
    private OnAskWindow mAskWindow;

    /**
     * Both extras are read back in onCreate: "number" is handed to LiveServer.init and "subject"
     * becomes the title.
     */
    public static void quickStart(Context context, String number, String subject) {
        Intent intent = new Intent(context, OnlineLivingActivity.class);
        intent.putExtra("number", number);
        intent.putExtra("subject", subject);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is passed, so the loaded emoticon set is not tied to this
        // activity.
        ChatResource.initChatResource(getApplicationContext());
        // The listeners are set before any fragment is added, so callbacks raised while the
        // fragments start already reach this activity.
        LiveServer server = LiveServer.getInstance();
        server.init(this, getIntent().getStringExtra("number"));
        server.setOnLiveListener(mLiveListener);
        server.setOnSpeakerListener(mSpeakerListener);
        server.setAskerListener(mAskerListener);
        setContentView(R.layout.activity_online_living);
        mLayoutTop = findViewById(R.id.fragment_top);
        ((TextView) findViewById(R.id.tv_live_title)).setText(getIntent().getStringExtra("subject"));
        findViewById(R.id.iv_live_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_live_users).setOnClickListener(v ->
                UsersDialog.newInstance().show(getSupportFragmentManager(), "users"));
        findViewById(R.id.iv_live_more).setOnClickListener(this::showMore);
        // commitAllowingStateLoss still places the three fragments if the state was already saved,
        // where commit would throw.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_top, LivingTopPlayFragment.newInstance())
                .replace(R.id.layout_live_flex, LiveFlexFragment.newInstance())
                .replace(R.id.layout_live_message, LiveMessageFragment.newInstance())
                .commitAllowingStateLoss();
    }

    private void showMore(View anchor) {
        // A new menu is built on every tap; the current video state is passed to show so the menu
        // can present the toggle in the right state.
        RecordMoreMenuWindow menu = new RecordMoreMenuWindow(this, true);
        menu.setOnMenuClickListener(new RecordMoreMenuWindow.OnMenuClickListener() {
            @Override
            public void report() {
                new BugReportDialog().show(getSupportFragmentManager(), "report");
            }

            @Override
            public void video() {
                // Toggles the video from the server's current state; e.g. open → closeVideo,
                // closed → openVideo.
                if (LiveServer.getInstance().isVideoOpen()) {
                    LiveServer.getInstance().closeVideo();
                } else {
                    LiveServer.getInstance().openVideo();
                }
            }

            @Override
            public void operator() {
                new OperatorSelectDilaog().show(getSupportFragmentManager(), "operator");
            }

            // Nothing is kept to clean up when the menu closes.
            @Override
            public void dismiss() {
            }
        });
        menu.show(anchor, LiveServer.getInstance().isVideoOpen());
    }

    private final OnLiveListener mLiveListener = new OnLiveListener() {
        @Override
        public void liveBegin() {
        }

        @Override
        public void liveFinish(String desc) {
            // desc comes from the server and is shown as is.
            showToast(desc);
        }

        @Override
        public void release() {
            // Finishing leads to onDestroy, which hides the floating windows and calls
            // LiveServer.onDestroy.
            finish();
        }
    };

    private final OnSpeakerListener mSpeakerListener = new OnSpeakerListener() {
        @Override
        public void requestConnect() {
            // The answer goes back to the server through agreeConnect or refuseConnect; the dialog
            // itself keeps no state.
            new AlertDialog.Builder(OnlineLivingActivity.this).setMessage("老师邀请你连麦发言")
                    .setPositiveButton("同意", (d, w) -> LiveServer.getInstance().agreeConnect())
                    .setNegativeButton("拒绝", (d, w) -> LiveServer.getInstance().refuseConnect())
                    .show();
        }

        @Override
        public void stopConnect() {
            // A stop before any beginOnline has no window to hide, hence the null check.
            if (mHangupWindow != null) mHangupWindow.hide();
        }

        @Override
        public void beginOnline() {
            // The hang-up window is built on the first beginOnline and reused afterwards, so later
            // sessions reuse the same listener.
            if (mHangupWindow == null) {
                mHangupWindow = new HangupWindow(OnlineLivingActivity.this);
                mHangupWindow.setHangupListener(v -> LiveServer.getInstance().hangup());
            }
            mHangupWindow.show();
        }
    };

    private final OnAskerListener mAskerListener = new OnAskerListener() {
        @Override
        public void requestAsker() {
            // Same pattern as requestConnect, answered through agreeAsker or refuseAsker.
            new AlertDialog.Builder(OnlineLivingActivity.this).setMessage("老师邀请你上台")
                    .setPositiveButton("同意", (d, w) -> LiveServer.getInstance().agreeAsker())
                    .setNegativeButton("拒绝", (d, w) -> LiveServer.getInstance().refuseAsker())
                    .show();
        }

        @Override
        public void beingAsker() {
            // Built once on first use and reused; finishAsker only hides it.
            if (mAskWindow == null) mAskWindow = new OnAskWindow(OnlineLivingActivity.this);
            mAskWindow.show();
        }

        @Override
        public void finishAsker() {
            if (mAskWindow != null) mAskWindow.hide();
        }
    };

    /** Landscape gives the player the whole screen, as on the recorded-class screen. */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        // Portrait uses the fixed online_video_height dimension, landscape lets the player fill
        // the height.
        mLayoutTop.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                portrait ? getResources().getDimensionPixelOffset(R.dimen.online_video_height) : ViewGroup.LayoutParams.MATCH_PARENT));
        if (portrait) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onBackPressed() {
        int count = 0;
        // Every intercepting fragment is asked with no early break, so each can close its own
        // state on the same press; the activity goes back only when none of them consumed it
        // (count stays 0).
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OnBackIntercept && ((OnBackIntercept) fragment).backIntercept()) {
                count++;
            }
        }
        if (count == 0) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Hides the hang-up and ask windows only if they were ever created, then hands teardown to
        // LiveServer's static onDestroy.
        super.onDestroy();
        if (mHangupWindow != null) mHangupWindow.hide();
        if (mAskWindow != null) mAskWindow.hide();
        LiveServer.onDestroy();
    }

    @Override
    public void reduce() {
        // Restores the flexible view when the chat returns to its small region.
        findViewById(R.id.layout_live_flex).setVisibility(View.VISIBLE);
    }

    @Override
    public void largen() {
        // GONE rather than INVISIBLE, so the flexible view gives up its space in the layout.
        findViewById(R.id.layout_live_flex).setVisibility(View.GONE);
    }
}
