/*
 * Plays two short bundled sounds, a completion sound and a coin sound, through one lazily created
 * shared SoundPool that holds one stream at a time. A single on/off switch gates every play call,
 * and it is kept both in a static flag and in SharedPreferences. The flag is read from preferences
 * when the instance is built and is changed by setMusicOpenOrClosed.
 */
package com.veldanix.meten.sound;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;

import com.veldanix.meten.R;

/*播放应用内音效*/
public class MetenSound {

    private SoundPool soundPool;
    /**
     * Sample ids returned by SoundPool.load, which stay -1 when nothing was loaded.
     */
    private int completeId = -1, goldId = -1;


    private static MetenSound metenSound = null;

    public static final String CONFIG = "music_config";
    public static final String COMPLETE_MUSIC = "complete_music";

    /**
     * The flag is static, so setMusicOpenOrClosed can change it even before any instance exists.
     */
    private static boolean isOpen =true;

    private MetenSound(Context context) {
        // Below API 21 nothing is built, so soundPool stays null and every play method does
        // nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .setMaxStreams(1)
                    .build();

        completeId = soundPool.load(context.getApplicationContext(),R.raw.complete,1);
        goldId = soundPool.load(context.getApplicationContext(),R.raw.coin,1);

        // Picks up the saved switch, which defaults to on.
        isOpen = isOpenMusic(context);
        }
    }

    /**
     * The instance is created on the first call, and later calls ignore their context.
     */
    public static MetenSound getInstance(Context context) {
        if (metenSound == null) {
            metenSound = new MetenSound(context.getApplicationContext());
        }
        return metenSound;
    }


    @Deprecated
    public void playSliver(){
        if (soundPool!=null&&isOpen){
        // Plays the coin sample, the same sound as playGold.
        soundPool.play(goldId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    //播放完成gold音乐
    public void playGold(){
        if (soundPool!=null&&isOpen){
            soundPool.play(goldId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }




    //播放完成音乐
    public void playComplete() {
        if (soundPool!=null&&isOpen){
            soundPool.play(completeId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }


    //读取音乐设置状态
    public static boolean isOpenMusic(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(CONFIG,
                Context.MODE_PRIVATE);
        // A missing key reads as true, so sound stays on until the user turns it off.
        return preferences.getBoolean(COMPLETE_MUSIC, true);
    }

    //设置音乐开关
    public static void setMusicOpenOrClosed(Context context, boolean isOpened) {
        isOpen =isOpened;
        //设置状态
        SharedPreferences.Editor edit = context.getSharedPreferences
                (CONFIG, Context.MODE_PRIVATE).edit();
        // commit writes to disk synchronously before returning.
        edit.putBoolean(COMPLETE_MUSIC, isOpened).commit();
    }

}
