/*
 * Drives the top playback area of a recorded course. It hosts the shared RecordVideoServer's video
 * view, mirrors its playback callbacks into the controls, and switches between video and
 * audio-only modes. onAttach gets the server singleton and the activity-scoped view model.
 * onViewCreated binds the views and registers the play listener. It also observes currentVideo so
 * that each published video starts playing, then runs the overlay-permission and network checks
 * that request the first item. The enlarge button and the back key switch between portrait and
 * landscape; landscape adds a floating small window that can swap the video and doc views.
 */
package com.gensee.rtlib.onlinecourse.recording.f;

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
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.gensee.media.PlaySpeed;
import com.gensee.rtlib.model.NetWatchdog;
import com.gensee.rtlib.model.OnVideoPlayListener;
import com.gensee.rtlib.model.OnVolumeListener;
import com.gensee.rtlib.model.record.RecordVideoServer;
import com.gensee.rtlib.onlinecourse.PlayControlHideShowHelper;
import com.gensee.rtlib.onlinecourse.SmallWindowUtils;
import com.gensee.rtlib.onlinecourse.living.dialog.BugReportDialog;
import com.gensee.rtlib.onlinecourse.pop.RecordMoreMenuWindow;
import com.gensee.rtlib.onlinecourse.pop.SpeedPopWindow;
import com.gensee.rtlib.onlinecourse.recording.OnBackIntercept;
import com.gensee.rtlib.onlinecourse.recording.OnlineRecordViewModel;
import com.gensee.rtlib.onlinecourse.smallwindow.OnlineSmallWindow;
import com.gensee.rtlib.onlinecourse.widget.VoiceLineView;
import com.veldanix.meten.BaseFragment;
import com.veldanix.meten_onlinecourse.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Implements OnBackIntercept so the host can let this fragment take the back press while in
 * landscape.
 */
public class TopPlayerFragment extends BaseFragment implements OnBackIntercept {
    /**
     * Tag for the discussion fragment in the child fragment manager. The chat toggle checks it so
     * it never adds a second copy, and portrait() uses it to find and remove the fragment.
     */
    public static final String CHAT_TAG = "chat_tag";
    /**
     * Request code for the overlay-permission screen. onActivityResult matches it to resume the
     * startup flow.
     */
    public static final int REQUEST_CODE_WINDOW = 101;

    private ViewGroup mPlayerContent;
    private View mToolbar;
    private TextView mTitle;
    private View layoutWindowSwitch, layoutChatSwicth;
    private CheckedTextView cbWindowSwitch, cbChatSwicth;
    private ImageView ivMore;
    /**
     * These package-private views are bound in onViewCreated. The play callbacks below assume that
     * has already run.
     */
    View layoutControl;
    ImageView ivVideoControl, ivEnlarge;
    TextView tvProgress, tvDuration;
    SeekBar mVideoSeekBar;
    TextView tvSpeed;
    View layoutError;
    TextView tvErrorMsg;
    Button btnRecovery;
    ProgressBar pdLoading;
    private ViewGroup mChatLayout;
    /**
     * Stub that onMobile inflates on the first mobile-data event. A ViewStub can be inflated only
     * once, and isMobileIgnore keeps it from being inflated again.
     */
    private ViewStub mMobileTip;

    private OnlineRecordViewModel mOnlineRecordViewModel;
    private OnlineSmallWindow mRecordingSmallWindow;

    private RecordVideoServer mRecordVideoServer;
    /**
     * Decides whether a tap on ivVideoControl calls resume or pause. It starts true, so a first
     * tap before any callback tries resume.
     */
    private boolean isPauseState = true;
    private VoiceLineView mAudioWaveView;
    private PlayControlHideShowHelper mHideShowHelper;
    private SpeedPopWindow mPopWindow;
    /**
     * True from the start of a user drag until bufferComplete. While it is set, progress callbacks
     * update only the time label, so the thumb does not jump back under the finger.
     */
    private boolean isSeeking = false;
    /**
     * Set between bufferStart and bufferComplete so that playResume does not restart the wave
     * animation during buffering.
     */
    private boolean isBuffer = false;
    private NetWatchdog mNetWatchdog;
    /**
     * Once true, later onMobile calls do nothing, so the mobile-data prompt appears at most once
     * per fragment instance.
     */
    private boolean isMobileIgnore = false;
    private NetWatchdog.NetChangeListener mNetChangeListener = new NetWatchdog.NetChangeListener() {
        @Override
        public void onWifi() {

        }

        @Override
        public void onMobile() {
            // On the first switch to mobile data, playback is paused and the control helper is
            // finished before the tip is shown.
            if (!isMobileIgnore) {
                mRecordVideoServer.pause();
                mHideShowHelper.finish();
                isMobileIgnore = true;
                final View tipView = mMobileTip.inflate();
                // Continue: when isVideoPlay reports false, the next item is requested; otherwise
                // the paused item is resumed. On mobile data, checkMobilNetworkAndPlay skips
                // playNext, so this is where playback can first start.
                tipView.findViewById(R.id.btn_continue).setOnClickListener(v -> {
                    mHideShowHelper.being();
                    if (!mRecordVideoServer.isVideoPlay()) {
                        mOnlineRecordViewModel.playNext();
                    } else {
                        mRecordVideoServer.resume();
                    }
                    mMobileTip.setVisibility(View.GONE);
                });
                // Voice-only: hides the tip, starts playback with the same isVideoPlay check, then
                // switches the server to audio through closedVideo.
                tipView.findViewById(R.id.btn_voice).setOnClickListener(v -> {
                    mMobileTip.setVisibility(View.GONE);
                    if (!mRecordVideoServer.isVideoPlay()) {
                        mOnlineRecordViewModel.playNext();
                    }
                    closedVideo();
                });
            }
        }

        @Override
        public void onNetUnConnected() {
            showToast("网络已经断开");
        }

        @Override
        public void onNetDisconnected() {
        }

        @Override
        public void onReNetConnected(boolean b) {
        }
    };
    private RecordMoreMenuWindow mMoreMenuWindow;
    /**
     * Menu actions. video() toggles between audio-only and normal mode based on the server's
     * current isOnlyAudio state.
     */
    private RecordMoreMenuWindow.OnMenuClickListener onMenuClickListener = new RecordMoreMenuWindow.OnMenuClickListener() {
        @Override
        public void video() {
            if (!mRecordVideoServer.isOnlyAudio()) {
                closedVideo();
            } else {
                openVideo();
            }
        }

        @Override
        public void report() {
            BugReportDialog dialog = new BugReportDialog();
            dialog.show(getFragmentManager(), "bug");
        }

        @Override
        public void operator() {

        }

        @Override
        public void dismiss() {
            mHideShowHelper.resume();
        }
    };
    /**
     * Shared by every timeFormat call. With the GMT zone, a numeric value formats without any
     * local offset; for example 3725000 formats as 01:01:05.
     */
    static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");//初始化Formatter的转换格式。

    static {
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Registered on the server only by closedVideo and removed by openVideo, so the wave view gets
     * volume levels only in audio-only mode.
     */
    private OnVolumeListener mOnVolumeListener = volume -> {
        mAudioWaveView.setVolume(volume);
    };
    /**
     * Receives every playback event from the server. Each callback sets the loading, error and
     * control views, and keeps isPauseState and the wave animation in step with the player.
     */
    private OnVideoPlayListener mOnVideoPlayListener = new OnVideoPlayListener() {
        @Override
        public void playPrepare(int interval) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mVideoSeekBar.setEnabled(true);
            // The seek bar's max is the interval reported here. progress and seek values are
            // applied directly, and onStopTrackingTouch sends the bar's value back in the same
            // units.
            mVideoSeekBar.setMax(interval);
            tvProgress.setText(timeFormat(0));
            tvDuration.setText(timeFormat(interval));

            // In audio-only mode no frame is drawn, so the spinner is hidden and the wave started
            // here. Icon level 1 matches what playStart and playResume set, and level 0 what pause
            // and stop set.
            if (mRecordVideoServer.isOnlyAudio()) {
                pdLoading.setVisibility(View.GONE);
                voiceWaveStart();
                ivVideoControl.setImageLevel(1);
            }
        }

        @Override
        public void playStart() {
            layoutControl.setVisibility(View.VISIBLE);
            layoutError.setVisibility(View.GONE);
            pdLoading.setVisibility(View.GONE);
            ivVideoControl.setImageLevel(1);
            isPauseState = false;
            voiceWaveStart();
            // The helper is started only in video mode. In audio-only mode closedVideo finishes it
            // and it stays that way.
            if (!mRecordVideoServer.isOnlyAudio()) {
                mHideShowHelper.being();
            }
        }

        @Override
        public void playPause() {
            layoutControl.setVisibility(View.VISIBLE);
            layoutError.setVisibility(View.GONE);
            pdLoading.setVisibility(View.GONE);
            ivVideoControl.setImageLevel(0);
            isPauseState = true;
            voiceWaveStop();
            mHideShowHelper.finish();
        }

        @Override
        public void playResume() {
            layoutControl.setVisibility(View.VISIBLE);
            layoutError.setVisibility(View.GONE);
            ivVideoControl.setImageLevel(1);
            isPauseState = false;
            // While buffering, the wave stays stopped; bufferComplete starts it again.
            if (!isBuffer) {
                voiceWaveStart();
            }

            if (!mRecordVideoServer.isOnlyAudio()) {
                mHideShowHelper.being();
            }
        }

        @Override
        public void playStop() {
            // Clears the keep-screen-on flag that playPrepare and onAttach set.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            layoutError.setVisibility(View.VISIBLE);
            pdLoading.setVisibility(View.GONE);
            ivVideoControl.setImageLevel(0);
            isPauseState = true;
            voiceWaveStop();
            // With a next item queued, it advances automatically. The seek bar stays disabled
            // until the next playPrepare enables it again.
            if (mOnlineRecordViewModel.hasNext()) {
                tvErrorMsg.setText("准备播放下一个...");
                btnRecovery.setVisibility(View.GONE);
                mVideoSeekBar.setEnabled(false);
                mOnlineRecordViewModel.playNext();
            } else {
                tvErrorMsg.setText("播放完成");
                btnRecovery.setText("重播");
                btnRecovery.setVisibility(View.VISIBLE);
                // The replay listener is set again on each stop. progress(0) calls this listener's
                // own callback to reset the bar and the label before the server reports new
                // progress.
                btnRecovery.setOnClickListener((v) -> {
                    mRecordVideoServer.replay();
                    progress(0);
                    layoutError.setVisibility(View.GONE);
                    pdLoading.setVisibility(View.VISIBLE);
                });
                mHideShowHelper.finish();
            }
        }

        @Override
        public void progress(int progress) {
            // Skips moving the thumb while the user drags, but still updates the time label.
            if (!isSeeking) {
                mVideoSeekBar.setProgress(progress);
            }
            tvProgress.setText(timeFormat(progress));
        }

        @Override
        public void bufferStart() {
            layoutError.setVisibility(View.GONE);
            pdLoading.setVisibility(View.VISIBLE);
            isBuffer = true;
            voiceWaveStop();
        }

        @Override
        public void bufferComplete() {
            isBuffer = false;
            // isSeeking is cleared here, not in onStopTrackingTouch. The thumb therefore stays
            // where the user released it until the buffering after the seek completes.
            isSeeking = false;
            layoutError.setVisibility(View.GONE);
            pdLoading.setVisibility(View.GONE);
            voiceWaveStart();
        }

        @Override
        public void seek(int pos) {
            mVideoSeekBar.setProgress(pos);
        }

        @Override
        public void error(int errorType, String errorMsg) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            layoutError.setVisibility(View.VISIBLE);
            pdLoading.setVisibility(View.GONE);
            tvErrorMsg.setText(errorMsg);
            btnRecovery.setText("重试");
            btnRecovery.setVisibility(View.VISIBLE);
            ivVideoControl.setImageLevel(0);
            // Retry: errorRecover is called and the controls are made INVISIBLE, so they keep
            // their layout space while the spinner shows.
            isPauseState = false;
            voiceWaveStop();

            btnRecovery.setOnClickListener(v -> {
                mRecordVideoServer.errorRecover();
                layoutError.setVisibility(View.GONE);
                layoutControl.setVisibility(View.INVISIBLE);
                pdLoading.setVisibility(View.VISIBLE);
            });
            mHideShowHelper.finish();
        }
    };

    /**
     * Stores the title in the arguments; onViewCreated reads it back and falls back when it is
     * missing.
     */
    public static TopPlayerFragment newInstance(String title) {

        TopPlayerFragment fragment = new TopPlayerFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the screen on as soon as the fragment attaches, before any playback callback.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mRecordVideoServer = RecordVideoServer.getInstance();
        // Scoped to the activity, so this fragment shares the same model instance as other
        // fragments of that activity.
        mOnlineRecordViewModel = ViewModelProviders.of(getActivity()).get(OnlineRecordViewModel.class);

        // LiveData delivers to this observer only while the fragment is started, which is after
        // onViewCreated has set mPlayerContent. On value 2, the doc view is placed only if it has
        // no parent. In audio-only mode it replaces the main content; otherwise it goes into the
        // small window, if that exists.
        mOnlineRecordViewModel.wareOperate.observe(this, integer -> {
            if (integer == 2 && mRecordVideoServer.getGsDocViewGx().getParent() == null) {
                if (mRecordVideoServer.isOnlyAudio()) {
                    mPlayerContent.removeAllViews();
                    mPlayerContent.addView(mRecordVideoServer.getGsDocViewGx());
                } else {//小屏展示白板
                    if (mRecordingSmallWindow != null) {
                        mRecordingSmallWindow.show(mRecordVideoServer.getGsDocViewGx());
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_player, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPlayerContent = view.findViewById(R.id.player_content);
        mToolbar = view.findViewById(R.id.toolbar);
        view.findViewById(R.id.iv_navigation).setOnClickListener((v) -> {
            getActivity().onBackPressed();
        });
        mTitle = view.findViewById(R.id.tv_title);
        // A null title argument gives an empty title. No arguments at all gives the default text.
        if (getArguments() != null) {
            String title = getArguments().getString("title");
            if (title == null) {
                title = "";
            }
            mTitle.setText(title);
        } else {
            mTitle.setText("录播");
        }
        layoutWindowSwitch = view.findViewById(R.id.layout_video_window);
        cbWindowSwitch = view.findViewById(R.id.cb_video_window);

        layoutChatSwicth = view.findViewById(R.id.layout_video_chat);
        cbChatSwicth = view.findViewById(R.id.cb_video_chat);

        // Both toggles stay hidden until landscape() shows them.
        layoutWindowSwitch.setVisibility(View.GONE);
        layoutChatSwicth.setVisibility(View.GONE);

        ivMore = view.findViewById(R.id.iv_more);

        // The checkbox is not flipped here. It follows the small window's show(boolean) callback
        // that landscape() installs.
        layoutWindowSwitch.setOnClickListener((v) -> {
            if (mRecordingSmallWindow != null) {
                if (cbWindowSwitch.isChecked()) {
                    mRecordingSmallWindow.hide();
                } else {
                    mRecordingSmallWindow.show();
                }
            }
        });

        // Shows or hides the chat panel. The discussion fragment is created lazily on first show,
        // and the checkbox is flipped by hand after each tap. commitAllowingStateLoss avoids an
        // exception if the state was already saved.
        layoutChatSwicth.setOnClickListener((v) -> {
            if (cbChatSwicth.isChecked()) {
                mChatLayout.setVisibility(View.GONE);
            } else {
                mChatLayout.setVisibility(View.VISIBLE);

                if (getChildFragmentManager().findFragmentByTag(CHAT_TAG) == null) {
                    getChildFragmentManager().beginTransaction().replace(R.id.fragment_chat_content, CourseDiscussFragment.newInstance(true), CHAT_TAG).commitAllowingStateLoss();
                }
            }
            cbChatSwicth.setChecked(!cbChatSwicth.isChecked());
        });

        // The menu is created on first use. It is told whether video is on, and the helper is
        // paused until the menu's dismiss callback resumes it.
        ivMore.setOnClickListener(v -> {
            if (mMoreMenuWindow == null) {
                mMoreMenuWindow = new RecordMoreMenuWindow(getActivity());
                mMoreMenuWindow.setOnMenuClickListener(onMenuClickListener);
            }
            mMoreMenuWindow.show(ivMore, !mRecordVideoServer.isOnlyAudio());
            mHideShowHelper.pause();
        });

        mRecordVideoServer.setOnVideoPlayListener(mOnVideoPlayListener);
        // A View can have only one parent. The singleton's video view is added only when it is
        // detached, for example after onDestroyView removed it.
        if (mRecordVideoServer.getGsVideoView().getParent() == null) {
            mPlayerContent.addView(mRecordVideoServer.getGsVideoView());
        }

        layoutControl = view.findViewById(R.id.layout_video_control);
        ivVideoControl = view.findViewById(R.id.iv_video_control);
        tvProgress = view.findViewById(R.id.tv_video_progress);
        mVideoSeekBar = view.findViewById(R.id.video_progress);
        tvDuration = view.findViewById(R.id.tv_video_duration);
        tvSpeed = view.findViewById(R.id.tv_video_speed);
        ivEnlarge = view.findViewById(R.id.iv_video_enlarge);

        layoutError = view.findViewById(R.id.layout_video_error);
        tvErrorMsg = view.findViewById(R.id.tv_video_error_msg);
        btnRecovery = view.findViewById(R.id.btn_error_recovery);
        pdLoading = view.findViewById(R.id.video_loading);

        // Initial state before any callback: the controls are visible and the spinner shows until
        // playStart or playPrepare hides it.
        layoutControl.setVisibility(View.VISIBLE);
        layoutError.setVisibility(View.GONE);
        pdLoading.setVisibility(View.VISIBLE);

        mChatLayout = view.findViewById(R.id.fragment_chat_content);

        mAudioWaveView = view.findViewById(R.id.voice_line);
        mAudioWaveView.stop();
        mMobileTip = view.findViewById(R.id.layout_mobile_tip);

        // The helper gets the container, doc view, controls and toolbar. The callbacks and
        // lifecycle methods then drive it through being, pause, resume and finish.
        mHideShowHelper = new PlayControlHideShowHelper(mPlayerContent);
        mHideShowHelper.setGsDocView(mRecordVideoServer.getGsDocViewGx());
        mHideShowHelper.setControlViews(layoutControl);
        mHideShowHelper.setToolbarView(mToolbar);

        // Only requests the change. The icon and isPauseState are updated later by the playPause
        // or playResume callback; a false return only shows a toast.
        ivVideoControl.setOnClickListener(v -> {
            if (isPauseState) {
                if (!mRecordVideoServer.resume()) {
                    showToast("恢复播放失败");
                }
            } else {
                if (!mRecordVideoServer.pause()) {
                    showToast("暂停失败");
                }
            }
        });

        // A drag sets isSeeking; the release sends the thumb's value to the server.
        mVideoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mRecordVideoServer.seek(seekBar.getProgress());
            }
        });

        // The popup is created once, and its dismiss listener resumes the helper that this click
        // pauses. The label is set to the pick before setSpeed runs and stays that way even if the
        // call returns false.
        tvSpeed.setOnClickListener(v -> {
            if (mPopWindow == null) {
                mPopWindow = new SpeedPopWindow(getActivity());
                mPopWindow.getPopupWindow().setOnDismissListener(() -> {
                    mHideShowHelper.resume();
                });
            }

            mPopWindow.show(tvSpeed, new SpeedPopWindow.OnSpeedPickListener() {
                @Override
                public void pick(PlaySpeed speed, String txt) {
                    tvSpeed.setText(txt);
                    if (!mRecordVideoServer.setSpeed(speed)) {
                        showToast("调节速度失败");
                    }

                    mPopWindow.hide();
                }
            });
            mHideShowHelper.pause();
        });

        // Toggles by the current configuration, not by a stored flag.
        ivEnlarge.setOnClickListener(v -> {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                portrait();
            } else {
                landscape();
            }
        });

        // Created here; watching starts only in checkMobilNetworkAndPlay and stops in
        // onDestroyView.
        mNetWatchdog = new NetWatchdog(getActivity());
        mNetWatchdog.setNetChangeListener(mNetChangeListener);
        // Playback starts from here whenever the view model publishes a video. The video's number
        // is set on the server before startPlay.
        mOnlineRecordViewModel.currentVideo.observe(this, video -> {
            RecordVideoServer.getInstance().setCurrentPlayNum(video.getVideoNum());
            RecordVideoServer.getInstance().startPlay();
        });
        // Runs last, so the views, the listener and the observers are all in place before any play
        // request.
        startCheckAndPlay();
    }

    /**
     * The dialog cannot be cancelled, so one of its two buttons must be chosen. Open goes to the
     * permission screen and continues in onActivityResult; Cancel continues at once.
     */
    private void startCheckAndPlay() {
        if (!SmallWindowUtils.checkDrawOverlayPermission(getContext())) {
            new AlertDialog.Builder(getActivity()).setMessage("为了能够提供完整的服务，需要你开启悬浮窗权限").setTitle("授权提示").setPositiveButton("开启", (dialog, which) -> {
                SmallWindowUtils.startDrawOverlayPermission(this, REQUEST_CODE_WINDOW);
                dialog.dismiss();
            })
                    .setNegativeButton("取消", (dialog, which) -> {
                        checkMobilNetworkAndPlay();
                        dialog.dismiss();
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        } else {
            checkMobilNetworkAndPlay();
        }
    }

    private void checkMobilNetworkAndPlay() {
        // Watching starts before the check. On mobile data no item is requested here, and playback
        // waits for a button on the mobile tip.
        mNetWatchdog.startWatch();
        if (!NetWatchdog.isMobileConnected(getActivity())) {//wifi
            mOnlineRecordViewModel.playNext();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Startup continues whether or not the permission was granted; when it is still missing,
        // only a toast is shown.
        if (requestCode == REQUEST_CODE_WINDOW) {
            checkMobilNetworkAndPlay();
            if (!SmallWindowUtils.checkDrawOverlayPermission(getActivity())) {
                showTaostCenter("悬浮窗权限没有开启，在横屏情况下无法使用小屏幕");
            }
        }
    }

    /**
     * Forwards the lifecycle to the server and small window. The helper restarts only in video
     * mode.
     */
    @Override
    public void onResume() {
        super.onResume();
        mRecordVideoServer.onResume();
        if (!mRecordVideoServer.isOnlyAudio()) {
            mHideShowHelper.being();
        }

        if (mRecordingSmallWindow != null) {
            mRecordingSmallWindow.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mRecordVideoServer.onStop();
        // Finishing the helper here pairs with being() in onResume.
        mHideShowHelper.finish();

        if (mRecordingSmallWindow != null) {
            mRecordingSmallWindow.onPause();
        }
    }

    /**
     * In landscape, back first returns to portrait and reports the press as consumed; in portrait
     * the host handles it.
     */
    @Override
    public boolean backIntercept() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            portrait();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing all views detaches the singleton's video and doc views, so a new container can
        // add them later. The listener is cleared before watching stops.
        mPlayerContent.removeAllViews();
        mAudioWaveView.stop();

        mNetWatchdog.setNetChangeListener(null);
        mNetWatchdog.stopWatch();
    }

    /**
     * Switches the server to normal video and stops volume updates. The spinner shows until the
     * play callbacks hide it.
     */
    private void openVideo() {
        layoutError.setVisibility(View.GONE);
        pdLoading.setVisibility(View.VISIBLE);

        mRecordVideoServer.switchNormal();
        mRecordVideoServer.setOnVolumeListener(null);
        mAudioWaveView.setVisibility(View.GONE);
        mAudioWaveView.stop();

        mHideShowHelper.being();
    }

    /**
     * Switches to audio. The wave is made visible but stopped, and voiceWaveStart in playPrepare,
     * playStart or bufferComplete starts it.
     */
    private void closedVideo() {
        layoutError.setVisibility(View.GONE);
        pdLoading.setVisibility(View.VISIBLE);

        mRecordVideoServer.switchAudio();
        mRecordVideoServer.setOnVolumeListener(mOnVolumeListener);
        mAudioWaveView.setVisibility(View.VISIBLE);
        mAudioWaveView.stop();

        mHideShowHelper.finish();
    }

    private void portrait() {
        // Leaves landscape: it hides the small window, re-adds the video view if it has no parent,
        // and posts 3. It also restarts the wave in audio-only mode, hides both toggles, and
        // removes the chat fragment with its checkbox unchecked.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ivEnlarge.setImageLevel(0);

        if (mRecordingSmallWindow != null) {
            mRecordingSmallWindow.hide();
        }

        if (mRecordVideoServer.getGsVideoView().getParent() == null) {
            mPlayerContent.removeAllViews();
            mPlayerContent.addView(mRecordVideoServer.getGsVideoView());
        }

        mOnlineRecordViewModel.wareOperate.postValue(3);
        layoutWindowSwitch.setVisibility(View.VISIBLE);

        if (mRecordVideoServer.isOnlyAudio()) {
            mAudioWaveView.setVisibility(View.VISIBLE);
            mAudioWaveView.start();
        }
        layoutChatSwicth.setVisibility(View.GONE);
        layoutWindowSwitch.setVisibility(View.GONE);

        cbChatSwicth.setChecked(false);
        Fragment fragment = getChildFragmentManager().findFragmentByTag(CHAT_TAG);
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }

        // Restores the normal control height after landscape() enlarged it.
        ViewGroup.LayoutParams params = layoutControl.getLayoutParams();
        params.height = params.height = getResources().getDimensionPixelSize(R.dimen.online_play_control_height);
        layoutControl.setLayoutParams(params);
    }

    private void landscape() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ivEnlarge.setImageLevel(1);

        // The small window is created on the first landscape switch and reused after that.
        // exchange clears the container, then puts one view there and the other in the small
        // window, each only if detached. show keeps cbWindowSwitch in sync.
        if (mRecordingSmallWindow == null) {
            mRecordingSmallWindow = new OnlineSmallWindow(getActivity());
            mRecordingSmallWindow.setOnExchangeListener(new OnlineSmallWindow.OnSmallWindowListener() {
                @Override
                public void exchange(boolean isDocInPlayer) {
                    mPlayerContent.removeAllViews();
                    if (isDocInPlayer) {//白板放入播放器
                        if (mRecordVideoServer.getGsDocViewGx().getParent() == null) {
                            mPlayerContent.addView(mRecordVideoServer.getGsDocViewGx());
                            mRecordingSmallWindow.show(mRecordVideoServer.getGsVideoView());
                        }
                    } else {//播放器放入大屏幕，白板放入小屏幕
                        if (mRecordVideoServer.getGsVideoView().getParent() == null) {
                            mPlayerContent.addView(mRecordVideoServer.getGsVideoView());
                            mRecordingSmallWindow.show(mRecordVideoServer.getGsDocViewGx());
                        }
                    }
                }

                @Override
                public void show(boolean isShow) {
                    cbWindowSwitch.setChecked(isShow);
                }
            });
        }

        // Posts 1; the observer in onAttach reacts to value 2, which is not this value.
        mOnlineRecordViewModel.wareOperate.postValue(1);

        // The window toggle stays in layout but is shown only in video mode; the chat toggle is
        // always shown in landscape.
        layoutWindowSwitch.setVisibility(View.INVISIBLE);
        mAudioWaveView.setVisibility(View.GONE);
        mAudioWaveView.stop();

        if (!mRecordVideoServer.isOnlyAudio()) {
            layoutWindowSwitch.setVisibility(View.VISIBLE);
        }

        layoutChatSwicth.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams params = layoutControl.getLayoutParams();
        params.height = getResources().getDimensionPixelSize(R.dimen.online_play_control_height_max);
        layoutControl.setLayoutParams(params);
    }

    private void voiceWaveStart() {
        // The wave is visible only in audio-only mode, so in video mode the callbacks never
        // animate a hidden view.
        if (mAudioWaveView.getVisibility() == View.VISIBLE) {
            mAudioWaveView.start();
        }
    }

    private void voiceWaveStop() {
        mAudioWaveView.stop();
    }

    public static String timeFormat(long progress) {
        // Non-positive values are clamped to zero; for example -500 formats as 00:00:00.
        return progress <= 0 ? simpleDateFormat.format(0) : simpleDateFormat.format(progress);
    }
}
