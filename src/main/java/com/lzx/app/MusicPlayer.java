/*
 * Wraps the StarrySky player in static calls that do nothing, or return 0, null or false, until
 * the player service has connected. init starts StarrySky, and the service callback flips the
 * shared isInit flag, so playback calls made before that callback are ignored rather than queued.
 * exit stops playback, clears the list and releases StarrySky.
 */
package com.lzx.app;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lzx.basecode.SongInfo;
import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.StarrySkyConfig;

import java.util.List;

public class MusicPlayer {
    /**
     * Only ever set to true, inside onServiceConnected; neither exit nor onServiceDisconnected
     * clears it.
     */
    public static boolean isInit;

    public static void init(Application context,StarrySkyConfig config) {
        // Connection is asynchronous, so isInit turns true when the service binds, not when init
        // returns.
        StarrySky.init(context,config, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                isInit=true;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        });
    }

    public static void exit() {
        if (isInit) {
            StarrySky.with().stopMusic();
            StarrySky.with().clearPlayList();
            StarrySky.release();
        }
    }

    public static boolean isInit() {
        return isInit;
    }

    public static void stop() {
        if (isInit) {
            StarrySky.with().stopMusic();
        }
    }

    public static void pause() {
        if (isInit) {
            StarrySky.with().pauseMusic();
        }
    }

    public static void play(SongInfo info) {
        if (isInit) {
            StarrySky.with().playMusicByInfo(info);
        }
    }
    public static void next() {
        if (isInit) {
            StarrySky.with().skipToNext();
        }
    }

    public static void preview() {
        if (isInit) {
            StarrySky.with().skipToPrevious();
        }
    }


    /**
     * Restarts from the first entry of the current play list; an empty list leaves playback as it
     * is.
     */
    public static void playNewList() {
        if (isInit) {
            if (!StarrySky.with().getPlayList().isEmpty()) {
                StarrySky.with().playMusicByInfo(StarrySky.with().getPlayList().get(0));
            }
        }
    }


    /**
     * Unlike the playback calls, this method and removePlayEventListener call StarrySky.with()
     * without checking isInit. The key identifies the listener when it is removed later.
     */
    public static void addPlayerEventListener(OnPlayerEventListener listener, String key) {
        StarrySky.with().addPlayerEventListener(listener, key);
    }

    public static void removePlayEventListener(String key) {
        StarrySky.with().removePlayerEventListener(key);
    }

    public static long getPlayingPosition() {
        if (isInit) {
            return StarrySky.with().getPlayingPosition();
        }
        return 0;
    }

    public static long getBufferedPosition() {
        if (isInit) {
            return StarrySky.with().getBufferedPosition();
        }
        return 0;
    }

    public static long getDuration() {
        if (isInit) {
            return StarrySky.with().getDuration();
        }
        return 0;
    }

    public static String getNowPlayingSongId() {
        if (isInit) {
            return StarrySky.with().getNowPlayingSongId();
        }
        return null;
    }

    public static SongInfo getNowPlayingSongInfo() {
        if (isInit) {
            return StarrySky.with().getNowPlayingSongInfo();
        }
        return null;
    }

    public static void updatePlayList(List<SongInfo> list) {
        if (isInit) {
            StarrySky.with().updatePlayList(list);
        }
    }

    public static void playMusicById(String songId) {
        if (isInit) {
            StarrySky.with().playMusicById(songId);
        }
    }

    public static void onDerailleur(float speed) {
        if (isInit) {
            StarrySky.with().onDerailleur(false, speed);
        }
    }

    public static void seekTo(int time) {
        if (isInit) {
            StarrySky.with().seekTo(time);
        }
    }

    /**
     * True only when the player is ready and the play list holds exactly one song; a null or empty
     * list gives false.
     */
    public static boolean isSingle() {
        return isInit && StarrySky.with().getPlayList() != null && StarrySky.with().getPlayList().size() == 1;
    }

    /**
     * Compares songId against the playing song's artist field parsed as an int. If the artist is
     * not numeric, sId stays -1, so only a songId of -1 matches. For example, artist "42" with
     * songId 42 gives true.
     */
    public static boolean checkPlayerShow(int songId) {
        if (isInit) {
            SongInfo songInfo = StarrySky.with().getNowPlayingSongInfo();
            if (songInfo != null) {
                int sId=-1;
                try {
                    sId = Integer.valueOf(songInfo.getArtist());
                } catch (Exception ignored) {
                }
                return sId == songId;
            }
        }
        return false;
    }

    public static boolean isPlaying() {
        if (isInit) {
            return StarrySky.with().isPlaying();
        }
        return false;
    }

    public static void stopMusic() {
        if (isInit) {
            StarrySky.with().stopMusic();
        }
    }
}
