/*
 * Reaches the MetenSound singleton's private soundPool by reflection and checks, through
 * Robolectric's ShadowSoundPool, which raw resources play while the music setting is on, turned
 * off and turned back on.
 */
package com.veldanix.meten.sound;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;


import com.veldanix.meten.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

/** base.5: sounds play while the music setting is on, and stay silent once it is turned off. */
@RunWith(RobolectricTestRunner.class)
public class MetenSoundTest {
    @Test
    public void settingTurnsTheSoundsOnAndOff() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MetenSound sound = MetenSound.getInstance(context);
        Field field = MetenSound.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        ShadowSoundPool pool = shadowOf((SoundPool) field.get(sound));

        // In a fresh application the setting starts out on.
        assertTrue(MetenSound.isOpenMusic(context));
        sound.playComplete();
        assertTrue(pool.wasResourcePlayed(R.raw.complete));

        MetenSound.setMusicOpenOrClosed(context, false);
        // Clearing the record of the complete sound leaves only what playGold does for the next
        // check.
        pool.clearPlayed();
        sound.playGold();
        assertFalse(pool.wasResourcePlayed(R.raw.coin));
        assertFalse(MetenSound.isOpenMusic(context));
        // Turning the setting back on takes effect on the same instance and pool.
        MetenSound.setMusicOpenOrClosed(context, true);
        sound.playGold();
        assertTrue(pool.wasResourcePlayed(R.raw.coin));
    }
}
