/*
 * Started service that plays the audio file named by the "path" extra of each start intent. Every
 * start releases any previous player, builds a new one and prepares it asynchronously, starting
 * playback once it is prepared. Errors, completion and destruction each post
 * EventStopPlayMyRecording so subscribers learn that playback ended, and completion also stops the
 * service. Binding is not offered.
 */
package com.selderia.meilian.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.selderia.meilian.event.EventStopPlayMyRecording;

import org.greenrobot.eventbus.EventBus;

public class PlayMyRecording extends Service {

    private MediaPlayer mMediaPlayer;
    private String path = "";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Reports the start to VdsAgent before the default handling.
        VdsAgent.onServiceStart(this, intent, startId);
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this,intent,flags,startId);
        // 录音文件路径
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        path = intent.getStringExtra("path");
        //播放数据处理
        try {
            // A new player is made on every start command, releasing the previous one first.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(path);
            // Returns at once; playback begins in the prepared listener below, so onStartCommand
            // does not wait for the file to load.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            mMediaPlayer.reset();
            stopSelf();
        }
        //准备完毕监听
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        //播放错误监听
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                try {
                    mp.release();
                } catch (Exception e) {
                    e.printStackTrace();
                    mp.reset();
                }
                EventBus.getDefault().post(new EventStopPlayMyRecording());
                return false;
            }
        });
        //播放结束监听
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
                PlayMyRecording.this.stopSelf();
                EventBus.getDefault().post(new EventStopPlayMyRecording());
            }
        });
        // The default return makes the service sticky, which is why the null-intent branch above
        // is needed.
        return super.onStartCommand(intent, flags, startId);
    }

    //在服务删除时会调用
    @Override
    public void onDestroy() {
        try {
            if (this.mMediaPlayer != null) {
                this.mMediaPlayer.stop();
                this.mMediaPlayer.reset();
                this.mMediaPlayer.release();
                this.mMediaPlayer = null;
            }
        } catch (Exception e) {

        }
        EventBus.getDefault().post(new EventStopPlayMyRecording());

        super.onDestroy();
    }
    @Override
    public boolean stopService(Intent name) {
        try {
            if (this.mMediaPlayer != null) {
                this.mMediaPlayer.stop();
                this.mMediaPlayer.reset();
                this.mMediaPlayer.release();
                this.mMediaPlayer = null;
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
