/*
 * Drives a playback screen for one album's audio on top of a shared music player, keeping its
 * buttons, seek bar, time labels and buffering text in step with player events. On view creation
 * it either resumes the track already loaded, when that track's artist field matches the album id,
 * or starts a new list. Player stage callbacks then update the UI, start or stop a 500 ms progress
 * timer, and post play state to an activity-scoped view model that other screens can observe.
 * Playback speed lives in a static field so it carries across instances. A stop event from the
 * event bus, or the close button, removes the fragment and exits the player.
 */
package com.veldanix.meten_me.uik.course.elib.audioplayer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lzx.app.MusicPlayer;
import com.lzx.basecode.SongInfo;
import com.lzx.basecode.TimerTaskManager;
import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.playback.PlaybackStage;
import com.veldanix.meten.BaseFragment;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.event.MusicStopEvent;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioPlayerFragment extends BaseFragment {
    public static final String TAG = "audioPlayer";
    /**
     * Formats a millisecond count as minutes and seconds of elapsed time, so 75000 ms gives 01:15.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");

    {
        // Runs at construction so every format call treats the count as an offset in UTC; a local
        // zone offset would shift the minutes shown.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    private AudioPlayerViewModel viewModel;
    private ImageView ivPlay;
    private ImageView ivNext;
    private ImageView ivPreview;
    private TextView tvStartTime;
    private TextView tvTotalTime;
    private SeekBar mSeekBar;
    private TextView tvBuffer;
    private TextView tvSpeed;


    private TimerTaskManager mTimerTaskManager;
    private int albumId;
    private SpeedDialog mSpeedDialog;
    /**
     * Static, so the chosen speed carries over to the next instance of this screen; onViewCreated
     * resets it to 1.0 only when nothing is playing.
     */
    private static float speed = 1.0f;

    /**
     * The album id travels in the arguments so it survives re-creation; onCreateView reads it
     * back, and albumId stays 0 when there are no arguments.
     */
    public static AudioPlayerFragment newInstance(int albumId) {
        AudioPlayerFragment audioPlayerFragment = new AudioPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("albumId", albumId);
        audioPlayerFragment.setArguments(bundle);
        return audioPlayerFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the player is not ready the fragment schedules its own removal, allowing state loss
        // so this works even after state is saved; the setup below still runs.
        if (!MusicPlayer.isInit()) {
            showToast("音乐播放器未初始化完成，请稍后再试");
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        // Scoped to the activity, so this view model instance is shared with whatever else in that
        // activity posts to play or observes player state. Each id posted to play is handed to the
        // player as a string.
        viewModel = ViewModelProviders.of(getActivity()).get(AudioPlayerViewModel.class);
        viewModel.play.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                MusicPlayer.playMusicById(String.valueOf(integer));
            }
        });
        // Paired with the unregister in onDetach; a MusicStopEvent is handled only between the
        // two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            albumId = getArguments().getInt("albumId");
        }
        return inflater.inflate(R.layout.fragment_audio_player, container, false);
    }

    /**
     * Delivered on the main thread, so closed() can use the fragment manager directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyClosedMusic(MusicStopEvent event) {
        closed();
    }

    /**
     * Posts STOP_ALL with a null song id, which the view model turns into id -1, then exits the
     * player.
     */
    private void closed() {
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        viewModel.updatePlayerState(AudioPlayerViewModel.STOP_ALL, null);
        MusicPlayer.exit();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh screen with nothing playing starts at normal speed; if audio is already playing,
        // the remembered speed is kept and applied again.
        if (!MusicPlayer.isPlaying()) {
            speed = 1.0f;
        }
        MusicPlayer.onDerailleur(speed);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            closed();
        });
        // Bound to this fragment's lifecycle. The update task is set further down and only runs
        // once startToUpdateProgress is called.
        mTimerTaskManager = new TimerTaskManager();
        mTimerTaskManager.bindLifecycle(getLifecycle());
        tvBuffer = view.findViewById(R.id.tv_buffer);
        tvBuffer.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvBuffer, View.GONE);
        mSeekBar = view.findViewById(R.id.music_seekBar);
        tvStartTime = view.findViewById(R.id.music_tv_start_time);
        tvTotalTime = view.findViewById(R.id.music_tv_total_time);
        ivPlay = view.findViewById(R.id.music_iv_play);
        ivNext = view.findViewById(R.id.music_iv_next);
        ivPreview = view.findViewById(R.id.music_iv_last);
        tvSpeed = view.findViewById(R.id.tv_speed);
        tvSpeed.setText(String.format("%.2fX", speed));
        tvSpeed.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // The dialog is placed relative to this fragment's root view. Its listener stores the
            // chosen speed in the static field, updates the label and passes it to the player.
            mSpeedDialog = SpeedDialog.newInstance(getView(), speed);
            mSpeedDialog.setOnSpeedSelectListener(aFloat -> {
                speed = aFloat;
                tvSpeed.setText(String.format("%.2fX", aFloat));
                MusicPlayer.onDerailleur(aFloat);
            });
            // Showing a dialog after state is saved throws IllegalStateException; in that case the
            // tap is ignored.
            try {
                FragmentManager childFragmentManager = getChildFragmentManager();
                mSpeedDialog.show(childFragmentManager, "speed");
                VdsAgent.showDialogFragment(mSpeedDialog, childFragmentManager, "speed");
            } catch (IllegalStateException e) {
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvStartTime.setText(formatMusicTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the timer so its ticks don't pull the thumb away from the finger, and asks
                // observers to block page swiping during the drag.
                mTimerTaskManager.stopToUpdateProgress();
                viewModel.viewPagerNoScroll.postValue(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                VdsAgent.onStopTrackingTouch(this, seekBar);
                // Progress is in milliseconds because the timer fills it from the play position,
                // so it can go straight to seekTo.
                mTimerTaskManager.startToUpdateProgress(500);
                MusicPlayer.seekTo(seekBar.getProgress());
                viewModel.viewPagerNoScroll.postValue(false);
            }
        });
        // Previous and next are hidden when the player reports a single item.
        if (MusicPlayer.isSingle()) {
            ivNext.setVisibility(View.GONE);
            ivPreview.setVisibility(View.GONE);
        } else {
            ivPreview.setVisibility(View.VISIBLE);
            ivNext.setVisibility(View.VISIBLE);
        }
        ivNext.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            playNext();
        });
        ivPreview.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            playPreview();
        });
        ivPlay.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            //播放/暂停
            if (MusicPlayer.isPlaying()) {
                MusicPlayer.pause();
            } else {
                // Resume path: the progress timer starts before play is requested. With no current
                // song info the timer runs but nothing is played.
                starUpdateProgress();
                SongInfo nowPlayingSongInfo = MusicPlayer.getNowPlayingSongInfo();
                if (nowPlayingSongInfo != null) {
                    MusicPlayer.play(nowPlayingSongInfo);
                }
            }
        });
        // Each tick reads the play position, buffered position and duration from the player in
        // milliseconds and casts them to int for the seek bar. Max is set again on every tick, so
        // a duration that changes after loading is picked up.
        mTimerTaskManager.setUpdateProgressTask(() -> {
            long currPlayPosition = MusicPlayer.getPlayingPosition();
            long bufferedPosition = MusicPlayer.getBufferedPosition();
            mSeekBar.setProgress((int) currPlayPosition);
            mSeekBar.setMax((int) MusicPlayer.getDuration());
            mSeekBar.setSecondaryProgress((int) bufferedPosition);
            tvStartTime.setText(formatMusicTime(currPlayPosition));
            tvTotalTime.setText(formatMusicTime(MusicPlayer.getDuration()));
        });
        // Registered under TAG so onDestroyView can remove exactly this listener.
        MusicPlayer.addPlayerEventListener(onPlayerEventListener, TAG);
        // When the notification check fails, a dialog that can't be cancelled offers to open
        // notification settings; each button dismisses it after its action.
        if (!AudioPlayerUtils.isCheckNotification(getActivity())) {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle("通知栏权限打开提醒")
                    .setMessage("通知栏会显示当前音频的播放情况，建议打开通知栏显示权限，以便更好的控制音频播放！")
                    .setPositiveButton("设置", (dialog, which) -> {
                        VdsAgent.lambdaOnDialogClick(dialog, which);
                        AudioPlayerUtils.settingNotification(getActivity());
                        dialog.dismiss();
                    }).setNegativeButton("取消", (dialog, which) -> {
                        VdsAgent.lambdaOnDialogClick(dialog, which);
                        dialog.dismiss();
                    }).setCancelable(false).create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            VdsAgent.showDialog(alertDialog);
        }
        // The current song's artist field is compared with the album id. A match means this album
        // is already loaded and its state is picked up; a mismatch, or nothing loaded, starts a
        // new list. Example: albumId 12 with artist "12" continues, while artist "7" starts anew.
        SongInfo nowPlayingSongInfo = MusicPlayer.getNowPlayingSongInfo();
        if (nowPlayingSongInfo != null) {
            if (TextUtils.equals(nowPlayingSongInfo.getArtist(), String.valueOf(albumId))) {
                beginContinuePlay(nowPlayingSongInfo);
            } else {
                beginNewPlay();
            }
        } else {
            beginNewPlay();
        }

    }

    /**
     * Syncs the screen with a track that is already loaded. It posts PLAYING or STOP for that
     * track's id and shows the matching icon, and it starts the timer only when the track is
     * playing.
     */
    private void beginContinuePlay(SongInfo nowPlayingSongInfo) {
        int what = MusicPlayer.isPlaying() ? AudioPlayerViewModel.PLAYER_PLAYING : AudioPlayerViewModel.PLAYER_STOP;
        viewModel.updatePlayerState(what, nowPlayingSongInfo.getSongId());
        if (MusicPlayer.isPlaying()) {
            starUpdateProgress();
            updatePlayerState(true);
        } else {
            updatePlayerState(false);
        }
    }

    /**
     * Only asks the player for a new list; the UI then updates through the player event listener.
     */
    private void beginNewPlay() {
        MusicPlayer.playNewList();
    }

    /**
     * 移除 PlayEventListener
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MusicPlayer.removePlayEventListener(TAG);
        // The timer is stopped too, so its task no longer writes to the destroyed views.
        stopUpdateProgress();
    }

    // 播放下一首
    private void playNext() {
        MusicPlayer.next();
    }

    // 播放上一首
    private void playPreview() {
        MusicPlayer.preview();
    }

    /**
     * 播放进度更新
     */
    private void starUpdateProgress() {
        mTimerTaskManager.startToUpdateProgress(500);
    }

    private void stopUpdateProgress() {
        mTimerTaskManager.stopToUpdateProgress();
    }

    /**
     * 播放状态更新
     */
    private void updatePlayerState(boolean complete) {
        // true shows the pause icon, meaning audio is playing; false shows the play icon.
        if (complete) {
            ivPlay.setImageResource(R.drawable.pause);
        } else {
            ivPlay.setImageResource(R.drawable.play);
        }
    }

    /**
     * Handles the PLAYING stage. It clears any buffering or error text, restarts progress updates
     * and posts PLAYING for the current song id.
     */
    public void onPlayerStart() {
        tvBuffer.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvBuffer, View.GONE);
        updatePlayerState(true);
        starUpdateProgress();
        viewModel.updatePlayerState(AudioPlayerViewModel.PLAYER_PLAYING, MusicPlayer.getNowPlayingSongId());
    }

    public void onPlayerPause() {
        updatePlayerState(false);
        stopUpdateProgress();
        viewModel.updatePlayerState(AudioPlayerViewModel.PLAYER_STOP, MusicPlayer.getNowPlayingSongId());
    }

    public void onPlayerStop() {
        tvBuffer.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvBuffer, View.GONE);
        updatePlayerState(false);
        viewModel.updatePlayerState(AudioPlayerViewModel.PLAYER_STOP, MusicPlayer.getNowPlayingSongId());
        stopUpdateProgress();
    }

    /**
     * Handles the IDEA stage using that stage's song info. It also closes a visible speed dialog,
     * allowing state loss because this can arrive after state is saved.
     */
    public void onPlayCompletion(SongInfo songInfo) {
        tvBuffer.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvBuffer, View.GONE);
        updatePlayerState(false);
        viewModel.updatePlayerState(AudioPlayerViewModel.PLAYER_STOP, songInfo.getSongId());
        stopUpdateProgress();
        if (mSpeedDialog != null && mSpeedDialog.isVisible()) {
            mSpeedDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Shows the play icon and reports STOP but does not stop the timer, so progress keeps updating
     * while buffering.
     */
    public void onBuffering() {
        tvBuffer.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvBuffer, View.VISIBLE);
        tvBuffer.setText("缓冲中...");
        updatePlayerState(false);
        viewModel.updatePlayerState(AudioPlayerViewModel.PLAYER_STOP, MusicPlayer.getNowPlayingSongId());
    }

    /**
     * The error text reuses the buffering label, and progress updates stop.
     */
    public void onError(String errorMsg) {
        tvBuffer.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvBuffer, View.VISIBLE);
        tvBuffer.setText(errorMsg);
        updatePlayerState(false);
        viewModel.updatePlayerState(AudioPlayerViewModel.PLAYER_STOP, MusicPlayer.getNowPlayingSongId());
        stopUpdateProgress();
    }

    /**
     * Maps player stages to the handlers above; any other stage is ignored.
     */
    private OnPlayerEventListener onPlayerEventListener = stage -> {
        switch (stage.getStage()) {
            case PlaybackStage.IDEA:
                onPlayCompletion(stage.getSongInfo());
                break;
            case PlaybackStage.BUFFERING:
                onBuffering();
                break;
            case PlaybackStage.PLAYING:
                onPlayerStart();
                break;
            case PlaybackStage.PAUSE:
                onPlayerPause();
                break;
            case PlaybackStage.ERROR:
                onError(stage.getErrorMsg());
                break;
        }
    };

    /**
     * 格式化播放时间
     *
     * @param duration 毫秒
     */
    private String formatMusicTime(long duration) {
        // Negative input prints 00:00. Because mm:ss wraps every hour, whole hours are prefixed
        // from one hour up: 3725000 ms gives 1:02:05.
        if (duration < 0) {
            return simpleDateFormat.format(0);
        }
        if (duration >= 3600000L) {
            return (duration / 3600000L) + ":" + simpleDateFormat.format(duration);
        }
        return simpleDateFormat.format(duration);
    }
}
