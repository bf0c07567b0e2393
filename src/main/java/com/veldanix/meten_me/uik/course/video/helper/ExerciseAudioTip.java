/*
 * Plays a "right" or "wrong" sound clip from raw resources through one shared MediaPlayer. Both
 * resource descriptors are opened in the constructor. Each play call resets the player, points it
 * at its clip, prepares it synchronously and starts it. onDestroy releases the player and closes
 * both descriptors, so no play call may follow it.
 */
package com.veldanix.meten_me.uik.course.video.helper;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.veldanix.meten_me.R;

import java.io.IOException;

public class ExerciseAudioTip {
    private AssetFileDescriptor mRightAudio;
    private AssetFileDescriptor mErrorAudio;
    /**
     * One player serves both clips, so starting either clip cuts off the one that is playing.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();

    public ExerciseAudioTip(Context context) {
        mRightAudio = context.getResources().openRawResourceFd(R.raw.video_exercise_right_audio);
        mErrorAudio = context.getResources().openRawResourceFd(R.raw.video_exercise_wrong_audio);
    }

    public void playRightAudio() {
        try {
            // reset returns the player to idle, which setDataSource requires even when a clip is
            // still playing.
            mMediaPlayer.reset();
            // The offset and length are passed because a raw resource is a slice of a larger file;
            // the bare descriptor alone would point at the whole file.
            mMediaPlayer.setDataSource(mRightAudio.getFileDescriptor(), mRightAudio.getStartOffset(), mRightAudio.getLength());
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // Returning skips start, which would throw on a player that was not prepared.
            return;
        }
        // start runs only after the player has been prepared.
        mMediaPlayer.start();
    }

    public void playErrorAudio() {
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(mErrorAudio.getFileDescriptor(), mErrorAudio.getStartOffset(), mErrorAudio.getLength());
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        mMediaPlayer.start();
    }


    public void onDestroy() {
        // Released first. An exception from closing the first descriptor skips closing the second,
        // and it is swallowed.
        mMediaPlayer.release();

        try {
            mRightAudio.close();
            mErrorAudio.close();
        } catch (Exception e) {

        }
    }
}
