/*
 * Static helpers around the video library: the inline player's size derived from screen width and
 * aspect type, clearing the default cache, and choosing the playback engine by name through
 * PlayerFactory. The class holds no state of its own; the chosen engine and aspect type live in
 * the library's static settings.
 */
package com.veldanix.meten_me.uik.p.video;

import android.content.Context;

import com.blankj.utilcode.util.ScreenUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class VideoPlayerManager {


    /**
     * 系统播放器
     */
    public static final String SYSTEM = "system";
    /**
     * ExoPlayer内核
     */
    public static final String EXO = "exo";

    /**
     * IjkPlayer内核
     */
    public static final String IJK = "ijk";

    /**
     * Height follows width: 4:3 mode gives width*3/4, any other show type width*9/16, e.g. 720
     * becomes 540 or 405. Integer division drops fractions.
     */
    public static int[] getVideoPlayerSize() {
        int[] size = new int[2];
        int width = ScreenUtils.getScreenWidth();
        int height;
        if (GSYVideoType.getShowType() == GSYVideoType.SCREEN_TYPE_4_3) {
            height = width * 3 / 4;
        } else {
            height = width * 9 / 16;
        }
        size[0] = width;
        size[1] = height;
        return size;
    }

    /**
     * 清除视频播放器缓存
     */
    public static void clearCache(Context context) {
        // The application context is passed, so the call keeps no reference to an activity.
        GSYVideoManager.instance().clearAllDefaultCache(context.getApplicationContext());
    }

    /**
     * 更改内部播放器
     *
     * @param playerName 播放器类型
     */
    public static void setPlayer(String playerName) {
        // Unknown names fall to default and leave the current engine unchanged; a null name throws
        // NullPointerException in the String switch.
        switch (playerName) {
            case SYSTEM:
                PlayerFactory.setPlayManager(SystemPlayerManager.class);
                break;
            case EXO:
                PlayerFactory.setPlayManager(Exo2PlayerManager.class);
                break;
            case IJK:
                PlayerFactory.setPlayManager(IjkPlayerManager.class);
                break;
            default:
                break;
        }
    }

    /**
     * 获取当前播放器
     */
    public static IPlayerManager getCurPlayManager() {
        return PlayerFactory.getPlayManager();
    }
}
