/*
 * Plays one audio file as a started service, taking the file path from the start intent's "path"
 * extra. Each start command builds a new MediaPlayer, prepares it asynchronously and starts it
 * from the prepared callback. The completion callback releases that player and calls stopSelf with
 * the startId of the command that made it. Only the player from the latest start command stays in
 * mMediaPlayer, and onDestroy and stopService stop and release that player. Both start entry
 * points report to an analytics agent before doing anything else.
 */
package com.selderia.meilian.speakmodel.audio.player;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class PlayMyRecording extends Service {
    private MediaPlayer mMediaPlayer = null;
    private String path = "";


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        VdsAgent.onServiceStart(this, intent, startId);
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        // A null intent makes this return before any player is created, so the listeners below are
        // never attached.
        if (intent == null) return super.onStartCommand(intent, Service.START_REDELIVER_INTENT, startId);
        // A missing extra leaves path null, and setDataSource then throws into the catch below.
        path = intent.getStringExtra("path");
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(path);
            // prepareAsync returns at once, and playback begins only when the prepared listener
            // runs.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // After a failed setup the player is only reset; prepare never ran, so the prepared
            // listener has nothing to start.
            mMediaPlayer.reset();
        }
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                try {
                    mp.release();
                } catch (Exception e) {
                    e.printStackTrace();
                    mp.reset();
                }
                return false;
            }
        });
        // Keeps this command's startId for the completion callback, because stopSelf(int) is
        // ignored once a newer start id has been delivered.
        final int completionStartId = startId;
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                try {
                    mp.stop();
                    mp.reset();
                    mp.release();
                } catch (Exception e) {
                    mp.reset();
                    mp.release();
                }
                // The service stops after a completion only if no later start command has arrived.
                PlayMyRecording.this.stopSelf(completionStartId);
            }
        });
        return super.onStartCommand(intent, Service.START_REDELIVER_INTENT, startId);
    }

    @Override
    public void onDestroy() {
        // Only the most recent player is held here, so players from earlier start commands rely on
        // their own completion listeners to be released.
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public boolean stopService(Intent name) {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
        }
        return super.stopService(name);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
