/*
 * Signs the user out through a fixed series of teardown calls covering push, the GrowingIO user
 * id, the account, component points, app config, permissions and the Umeng profile. It then opens
 * the login screen and exits Sobot and the music player.
 */
package com.veldanix.meten_me.util.quit;

import android.content.Context;

import com.growingio.android.sdk.collection.GrowingIO;
import com.lzx.app.MusicPlayer;
import com.veldanix.meten_me.config.AppConfig;
import com.veldanix.meten_me.model.account.AccountPermission;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.open.ComponentPointsUtils;
import com.veldanix.meten_me.open.PushUtils;
import com.veldanix.meten_me.uik.login.LoginActivity;
import com.veldanix.meten_me.util.SobotUtils;
import com.umeng.analytics.MobclickAgent;

public class QuitManager {


    public static void quitApp(Context context) {
        // The current user info is read here, before KAccountManger.logOut runs further down.
        PushUtils.quit(KAccountManger.getUserInfo());

        GrowingIO.getInstance().clearUserId();

        KAccountManger.logOut();

        ComponentPointsUtils.exitApp();

        AppConfig.loginOut(context);

        AccountPermission.clear();

        MobclickAgent.onProfileSignOff();

        LoginActivity.quitStart(context);

        SobotUtils.exit(context);

        MusicPlayer.exit();
    }
}
