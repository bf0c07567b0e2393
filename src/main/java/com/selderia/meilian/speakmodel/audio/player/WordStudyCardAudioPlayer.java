/*
 * Offers three independent playback paths. A SoundPool path plays a preloaded sample looked up by
 * key. A raw-resource path (play_danci / stop_danci) writes the shared mediaPlayer field. A URL
 * path is limited to one playback at a time by isMediaPlayerThreadRunning and is cancelled by
 * stop. The raw-resource and URL paths write the same field, so either stop method acts on
 * whichever player was stored last.
 */
package com.selderia.meilian.speakmodel.audio.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;

import java.util.Map;

/**
 * Plays word audio through one shared static player or a SoundPool; all state is static, and the
 * URL player hand-off and stop share the class lock.
 */
public class WordStudyCardAudioPlayer {
    /**
     * Set from a worker thread by play_danci or by the URL play method, and read by both stop
     * methods.
     */
    private static MediaPlayer mediaPlayer;

    /**
     * Releases players created by play_danci on completion.
     */
    private static final MediaPlayer.OnCompletionListener complete = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };

    /**
     * Set by URL play, and cleared on completion, on a failed create, or by stop. The error
     * listener leaves it set, so after an error later URL calls return early until stop runs.
     */
    private static boolean isMediaPlayerThreadRunning = false;
    /**
     * Bumped by stop, so a URL player created afterwards for an earlier call is released, not started.
     */
    private static int playGeneration = 0;
    /**
     * False from the start of a URL play until the player is released by completion, error or
     * stop, so stop does not release the same player twice.
     */
    private static boolean released = false;

    private static final String THREAD_NAME = "WordStudyCardAudioPlayer";

    /**
     * Releases the player once and clears the running flag; attached by the URL play method.
     */
    private static final MediaPlayer.OnCompletionListener completeWordAudio = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (!released) {
                mp.release();
                released = true;
            }
            isMediaPlayerThreadRunning = false;
        }
    };

    private static final MediaPlayer.OnErrorListener error = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning true marks the error as handled, so MediaPlayer does not call
            // completeWordAudio for this player.
            mp.release();
            released = true;
            return true;
        }
    };

    /**
     * The sound is looked up by key in the map. A missing key unboxes null and throws, and that
     * exception is caught and printed. A pool created here has no samples loaded, so nothing is
     * heard. The arguments 1, 1, 0, 0, 1 give full left and right volume, priority 0, no loop and
     * normal rate.
     */
    public static void play(final Context context, final String wordResId, final Map<String, Integer> soundSpoolMap, SoundPool soundPool) {
        if (soundPool == null) {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
        try {
            soundPool.play(soundSpoolMap.get(wordResId), 1, 1, 0, 0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This path does not check the running flag or the generation, so it can overlap with a URL
     * playback and replace the stored player.
     */
    public static void play_danci(Context context, final int resId) {
        final Context appContext = context.getApplicationContext();
        Thread thread = new Thread() {
            @Override
            public void run() {
                // create may return null, in which case nothing is played.
                mediaPlayer =MediaPlayer.create(appContext, resId);
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(complete);
                }
            }
        };
        thread.setPriority(Thread.MAX_PRIORITY);

        thread.start();
    }

   /**
    * An IllegalStateException from stop is ignored so that release still runs. This method does
    * not change released, playGeneration or the running flag.
    */
   public static void stop_danci() {
        if(mediaPlayer!=null){
            try{
                mediaPlayer.stop();
            }catch(IllegalStateException e){
            }
            mediaPlayer.release();
        }
    }

    /**
     * Example: a call captures generation 0, then stop raises it to 1 before create returns, so
     * the worker sees 0 != 1 and releases the new player without starting it.
     */
    public static void play(final Context context, final String audioUrl, boolean forEnglishWord) {
        if (audioUrl == null)
            return;
        // The flag is read outside the lock, and a call made while one is already loading or
        // playing is dropped, not queued.
        if (isMediaPlayerThreadRunning)
            return;
        isMediaPlayerThreadRunning = true;
        released = false;
        final Context appContext = context.getApplicationContext();
        final int generation = playGeneration;
        Thread thread = new Thread() {
            @Override
            public void run() {
                // Create runs outside the lock because it prepares the player before returning,
                // and holding the lock here would block stop.
                MediaPlayer player = MediaPlayer.create(appContext, Uri.parse(audioUrl));
                // The generation check and the hand-off into the field are done under the class
                // lock, the same lock stop takes, so stop cannot run between them.
                synchronized (WordStudyCardAudioPlayer.class) {
                    if (generation != playGeneration) {
                        if (player != null) {
                            player.release();
                        }
                        return;
                    }
                    mediaPlayer = player;
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(completeWordAudio);
                        mediaPlayer.setOnErrorListener(error);
                    } else {
                        // A failed create clears the flag so that the next URL call can run.
                        isMediaPlayerThreadRunning = false;
                    }
                }
            }
        };
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    /**
     * Raising the generation makes any URL worker still inside create discard its player. The
     * released check keeps a player already freed by completion or error from being released
     * again.
     */
    public static void stop() {
        synchronized (WordStudyCardAudioPlayer.class) {
            playGeneration++;
            if(!released && mediaPlayer!=null){
                try{
                    mediaPlayer.stop();
                }catch(IllegalStateException e){
                }
                mediaPlayer.release();
                released = true;
            }
            isMediaPlayerThreadRunning = false;
        }
    }

}
