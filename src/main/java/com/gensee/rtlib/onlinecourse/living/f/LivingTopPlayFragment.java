/*
 * Shows the live-class player at the top of the screen. It hosts either the shared video view or
 * the document view from the LiveServer singleton inside playerContent, and shows loading, error
 * and finished states through the listener it registers on LiveServer. Commands arrive as integer
 * codes on the shared OnlineLiveViewModel, and the fragment posts codes back after it acts. The
 * enlarge icon toggles orientation; in landscape an OnlineSmallWindow floats one view, and its
 * exchange callback swaps the two views between the window and playerContent. Before playing,
 * overlay permission is checked, then a NetWatchdog decides whether to play at once or wait for
 * the user on mobile data.
 */
package com.gensee.rtlib.onlinecourse.living.f;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import com.gensee.rtlib.model.NetWatchdog;
import com.gensee.rtlib.model.live.LiveServer;
import com.gensee.rtlib.model.live.OnPlayerListener;
import com.gensee.rtlib.onlinecourse.SmallWindowUtils;
import com.gensee.rtlib.onlinecourse.living.OnlineLiveViewModel;
import com.gensee.rtlib.onlinecourse.recording.OnBackIntercept;
import com.gensee.rtlib.onlinecourse.smallwindow.OnlineSmallWindow;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.BaseFragment;
import com.veldanix.meten_onlinecourse.R;

/**
 * Back presses are routed to backIntercept, so landscape returns to portrait before the screen is
 * left.
 */
public class LivingTopPlayFragment extends BaseFragment implements OnBackIntercept {

    private ViewGroup playerContent;

    private ProgressBar progressBar;
    private View layoutError;
    private TextView tvErrorMsg;
    private Button btnErrorRecover;
    private ImageView ivEnlarge;

    /**
     * Inflated at most once, guarded by isMobileIgnore, because a ViewStub cannot be inflated a
     * second time.
     */
    private ViewStub mMobileTip;
    private OnlineLiveViewModel mOnlineLiveViewModel;
    private LiveServer mLiveServer;
    private OnlineSmallWindow mSmallWindow;
    private NetWatchdog mNetWatchdog;
    /**
     * Mirrors the last value from playerSmallWindow; starts true, so landscape() builds a small
     * window until the view model says otherwise.
     */
    private boolean isShowSmallWindow = true;
    /**
     * Set on the first onMobile callback so later switches to mobile data don't inflate the prompt
     * again.
     */
    private boolean isMobileIgnore = false;


    public LivingTopPlayFragment() {

    }

    public static LivingTopPlayFragment newInstance() {
        LivingTopPlayFragment fragment = new LivingTopPlayFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the screen awake while the player is attached; error, videoEnd and liveFinish
        // clear the flag, and videoStart sets it again.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mLiveServer = LiveServer.getInstance();
        // LiveServer is a shared singleton, so this listener replaces any earlier one; it is
        // cleared in onDetach.
        mLiveServer.setOnPlayerListener(mOnLivingListener);

        mOnlineLiveViewModel = ViewModelProviders.of(getActivity()).get(OnlineLiveViewModel.class);
        // Observed with the fragment as owner, so callbacks stop once it is destroyed. Code 0 puts
        // the document view in playerContent and answers with 12. Code 1 does the same with the
        // video view and answers with 13. Code 21 shows a view in the small window, but only if
        // one exists.
        mOnlineLiveViewModel.operate.observe(this, integer -> {
            switch (integer){
                case 0:
                    // The host is cleared first, but the parent check below is still needed:
                    // adding a view that already belongs to another parent, such as the small
                    // window, throws.
                    playerContent.removeAllViews();
                    if (mLiveServer.getGsDocViewGx().getParent()==null){
                        playerContent.addView(mLiveServer.getGsDocViewGx());
                    }
                    mOnlineLiveViewModel.setOperate(12);
                    break;
                case 1:
                    playerContent.removeAllViews();
                    if (mLiveServer.getGsVideoView().getParent()==null) {
                        playerContent.addView(mLiveServer.getGsVideoView());
                    }
                    mOnlineLiveViewModel.setOperate(13);
                    break;
                case 21:
                    if (mSmallWindow!=null) {
                        // A document view with no parent is free, so it goes to the small window;
                        // otherwise the document is held elsewhere and the video view is shown
                        // instead.
                        if (mLiveServer.getGsDocViewGx().getParent()==null) {
                            mSmallWindow.show(mLiveServer.getGsDocViewGx());
                        }else {
                            mSmallWindow.show(mLiveServer.getGsVideoView());
                        }
                    }
                    break;
            }
        });

        mOnlineLiveViewModel.playerSmallWindow.observe(this, aBoolean -> {
            // Stored so landscape() can honour the latest choice when it recreates the window.
            isShowSmallWindow = aBoolean;
            if (isShowSmallWindow){
                showSmallWindow();
            }else {
                hideSmallWindow();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_top_player, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        playerContent = (ViewGroup) view.findViewById(R.id.player_content);
        progressBar = (ProgressBar) view.findViewById(R.id.video_loading);
        layoutError = view.findViewById(R.id.layout_video_error);
        tvErrorMsg = (TextView) view.findViewById(R.id.tv_video_error_msg);
        btnErrorRecover = (Button) view.findViewById(R.id.btn_error_recovery);
        ivEnlarge = (ImageView) view.findViewById(R.id.iv_video_enlarge);

        // Initial state: spinner shown, error layout and enlarge icon hidden until roomJoin or
        // videoStart reports progress.
        layoutError.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(layoutError, View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(progressBar, View.VISIBLE);
        ivEnlarge.setVisibility(View.GONE);

        mMobileTip = (ViewStub) view.findViewById(R.id.layout_mobile_tip);

        ivEnlarge.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                portrait();
            } else {
                landscape();
            }
        });

        mNetWatchdog = new NetWatchdog(getActivity());
        mNetWatchdog.setNetChangeListener(mNetChangeListener);
        // Reattaches and starts playback only when LiveServer is not released and already has a
        // video view; the parent check avoids adding a view another container still holds.
        if (!LiveServer.isRelease()){
            if (mLiveServer.getGsVideoView() != null ) {
                if (mLiveServer.getGsVideoView().getParent() == null) {
                    playerContent.removeAllViews();
                    playerContent.addView(mLiveServer.getGsVideoView());
                }
                startCheckAndPlay();
            }
        }
    }

    /**
     * Without overlay permission, a non-cancelable dialog is shown. Its enable button opens the
     * permission screen with request code 101, and onActivityResult continues from there. Its
     * cancel button goes on without permission. Either way checkMobilNetworkAndPlay runs in the
     * end.
     */
    private void startCheckAndPlay(){
        if (!SmallWindowUtils.checkDrawOverlayPermission(getContext())){
            //说明没有权限
            AlertDialog mDialog = new AlertDialog.Builder(getActivity())
                    .setMessage("为了能够提供完整的服务，需要你开启悬浮窗权限")
                    .setTitle("授权提示")
                    .setPositiveButton("开启", (dialog, which) -> {
                        VdsAgent.lambdaOnDialogClick(dialog, which);
                        // The literal 101 must equal REQUEST_CODE_WINDOW, or onActivityResult will
                        // not resume playback.
                        SmallWindowUtils.startDrawOverlayPermission(LivingTopPlayFragment .this,101);
                        dialog.dismiss();
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        VdsAgent.lambdaOnDialogClick(dialog, which);
                        checkMobilNetworkAndPlay();
                        dialog.dismiss();
                    })
                    .setCancelable(false)
                    .create();
            mDialog.show();
            VdsAgent.showDialog((Dialog) mDialog);
        }else {
            checkMobilNetworkAndPlay();
        }
    }

    private void checkMobilNetworkAndPlay(){
        // The watchdog starts before the check so its listener sees later network changes. When
        // not on mobile data, play starts at once. On mobile data, play is left to the buttons of
        // the prompt that onMobile inflates.
        mNetWatchdog.startWatch();
        boolean isMobileConntect = NetWatchdog.isMobileConnected(getActivity());
        if (!isMobileConntect) {
            mLiveServer.play();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Playback continues whether or not permission was granted; a centred toast only warns
        // that the small screen won't work in landscape.
        if (requestCode == REQUEST_CODE_WINDOW) {
            checkMobilNetworkAndPlay();
            if (!SmallWindowUtils.checkDrawOverlayPermission(getActivity())) {
                showTaostCenter("悬浮窗权限没有开启，在横屏情况下无法使用小屏幕");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSmallWindow != null) {
            mSmallWindow.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSmallWindow != null) {
            mSmallWindow.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the shared views so they can be re-added to a new view hierarchy; the network
        // listener is dropped before watching stops.
        playerContent.removeAllViews();
        mNetWatchdog.setNetChangeListener(null);
        mNetWatchdog.stopWatch();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mLiveServer.setOnPlayerListener(null);
    }

    @Override
    public boolean backIntercept() {
        // Returns true to consume the back press only when rotating back from landscape; in
        // portrait the caller handles back normally.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            portrait();
            return true;
        }
        return false;
    }

    private void portrait() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ivEnlarge.setImageLevel(0);
        // Hides the floating window and posts code 22 only if a window existed. The reference is
        // then dropped, so the next landscape() creates a fresh window.
        if (mSmallWindow != null) {
            mSmallWindow.hide();
            mOnlineLiveViewModel.setOperate(22);
        }
        mSmallWindow = null;
    }

    private void landscape() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ivEnlarge.setImageLevel(1);
        //如果视频已经打开，则不管创没创建过小屏幕，都新创建一次
        if (mLiveServer.isVideoOpen() && isShowSmallWindow) {
            hideSmallWindow();
            createSmallWindow();
        }

    }

    /**
     * Reuses the existing window when there is one; otherwise builds a new one, which also posts
     * code 20.
     */
    private void showSmallWindow(){
        if (mSmallWindow!=null) {
            mSmallWindow.show();
        } else {
            createSmallWindow();
        }
    }

    private void hideSmallWindow(){
        if (mSmallWindow != null) {
            mSmallWindow.hide();
        }
    }


    private void createSmallWindow() {
        mSmallWindow = new OnlineSmallWindow(getActivity());
        mSmallWindow.setOnExchangeListener(new OnlineSmallWindow.OnSmallWindowListener() {
            @Override
            public void exchange(boolean videoInSmallWindow) {
                // Ignored once LiveServer is released. Otherwise the chosen view goes to the small
                // window and the other fills playerContent. For example, when videoInSmallWindow
                // is true, the video plays in the window and the document fills playerContent.
                if (LiveServer.isRelease()) {
                    return;
                }
                playerContent.removeAllViews();
                if (videoInSmallWindow) {
                    mSmallWindow.show(mLiveServer.getGsVideoView());
                    if (mLiveServer.getGsDocViewGx() != null){
                        playerContent.addView(mLiveServer.getGsDocViewGx());
                    }
                } else {
                    mSmallWindow.show(mLiveServer.getGsDocViewGx());
                    if (mLiveServer.getGsVideoView() != null) {
                        playerContent.addView(mLiveServer.getGsVideoView());
                    }
                }
            }

            @Override
            public void show(boolean isOpenVideo) {

            }
        });
        // Posted after the listener is set, so observers of code 20 find a ready window.
        mOnlineLiveViewModel.setOperate(20);
    }

    private OnPlayerListener mOnLivingListener = new OnPlayerListener() {
        @Override
        public void roomJoin() {
            progressBar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(progressBar, View.GONE);
            layoutError.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(layoutError, View.GONE);
            ivEnlarge.setVisibility(View.VISIBLE);
        }

        // Shows the message with a retry button. Pressing it restores the spinner and calls play()
        // again. The click listener is replaced on each error, so only one handler stays attached.
        @Override
        public void error(String msg) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            progressBar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(progressBar, View.GONE);
            layoutError.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(layoutError, View.VISIBLE);
            tvErrorMsg.setText(msg);
            btnErrorRecover.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(btnErrorRecover, View.VISIBLE);
            btnErrorRecover.setText("重试");
            btnErrorRecover.setOnClickListener(view -> {
                VdsAgent.lambdaOnClick(view);
                layoutError.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(layoutError, View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(progressBar, View.VISIBLE);
                mLiveServer.play();
            });
        }

        @Override
        public void videoStart() {
            progressBar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(progressBar, View.GONE);
            layoutError.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(layoutError, View.GONE);
            ivEnlarge.setVisibility(View.VISIBLE);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        @Override
        public void videoEnd() {
            // Hides the recovery button left by an earlier error and lets the screen sleep.
            btnErrorRecover.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(btnErrorRecover, View.GONE);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }


        @Override
        public void bufferStart() {
            layoutError.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(layoutError, View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(progressBar, View.VISIBLE);
        }

        @Override
        public void bufferEnd() {
            layoutError.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(layoutError, View.GONE);
            progressBar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(progressBar, View.GONE);
        }

        // Returns to portrait first, which also removes the small window. It then shows the
        // message with an exit button that triggers the activity's back handling.
        @Override
        public void liveFinish(String msg) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                portrait();
            }
            ivEnlarge.setVisibility(View.GONE);
            layoutError.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(layoutError, View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(progressBar, View.GONE);
            tvErrorMsg.setText(msg);
            btnErrorRecover.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(btnErrorRecover, View.VISIBLE);
            btnErrorRecover.setText("退出");
            btnErrorRecover.setOnClickListener(view -> {
                VdsAgent.lambdaOnClick(view);
                getActivity().onBackPressed();
            });
        }

    };



    private NetWatchdog.NetChangeListener mNetChangeListener = new NetWatchdog.NetChangeListener() {

        @Override
        public void onNetDisconnected() {
            showToast("网络已被断开");
        }

        @Override
        public void onWifi() {

        }

        // Runs only on the first switch to mobile data. The continue button resumes play. The
        // voice button also resumes play, posts flex change 3 and closes the video. Both hide the
        // stub and call play() only if playback hasn't started.
        @Override
        public void onMobile() {
            if (!isMobileIgnore){
                isMobileIgnore = true;
                View mobileTip = mMobileTip.inflate();
                mobileTip.findViewById(R.id.btn_continue).setOnClickListener(view -> {
                    VdsAgent.lambdaOnClick(view);
                    mMobileTip.setVisibility(View.GONE);
                    if (!mLiveServer.isStartPlay()) {
                        mLiveServer.play();
                    }
                });
                mobileTip.findViewById(R.id.btn_voice).setOnClickListener(view -> {
                    VdsAgent.lambdaOnClick(view);
                    mMobileTip.setVisibility(View.GONE);
                    if (!mLiveServer.isStartPlay()) {
                        mLiveServer.play();
                    }
                    mOnlineLiveViewModel.setFlexViewChange(3);
                    LiveServer.getInstance().closeVideo();
                });
            }
        }

        @Override
        public void onReNetConnected(boolean isReconnect) {

        }

        @Override
        public void onNetUnConnected() {

        }
    };

    /**
     * Request code matched in onActivityResult for the overlay permission screen.
     */
    public static final int REQUEST_CODE_WINDOW = 101;
}
