/*
 * Keeps the points account data in the "meten_points" SharedPreferences file: token, user info,
 * level, invite share, coin balances and guide step. Token, userInfo and myLevel also have static
 * in-memory caches; their getters fill the cache from preferences on first read, and their savers
 * write both the cache and the file. Objects are stored as Gson JSON, while balances and the guide
 * step use separate primitive keys. init must run before any other method, because every one of
 * them reads sContext.
 */
package com.veldanix.points;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldanix.points.entity.MyLevel;
import com.veldanix.points.entity.PointsUserInfo;
import com.veldanix.points.entity.invite.InviteShare;

@SuppressWarnings({"ApplySharedPref", "SpellCheckingInspection"})
public class PointsAccountManger {
    public static final int GUIDE_TIP = 0;
    public static final int GUIDE_INDEX = 1;
    public static final int GUIDE_COIN = 1000;
    // The largest int, which initGuideStep uses as the "guide done" marker alongside GUIDE_TIP.
    public static final int GUIDE_FINISH = Integer.MAX_VALUE;
    public static final String SP_NAME = "meten_points";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_USER = "use_info";
    public static final String KEY_LEVEL = "levels";
    public static final String KEY_SHARE = "share";
    public static final String KEY_GUIDE_STEP = "guide_step";
    private static String token;
    private static PointsUserInfo userInfo;
    private static MyLevel myLevel;
    // Application context held statically; it is null until init runs, so calls made earlier throw
    // a NullPointerException.
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    // Clears the preferences file and the cached token, userInfo and myLevel.
    public static void loginOut() {
        token = null;
        userInfo = null;
        myLevel = null;
        // commit writes synchronously, so the file is already empty when this returns.
        sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static String getToken() {
        // An empty cached token is also re-read from preferences; the method returns null if no
        // token was ever saved.
        if (TextUtils.isEmpty(token)) {
            token = sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_TOKEN, null);
        }
        return token;
    }

    public static void saveToken(String token) {
        PointsAccountManger.token = token;
        sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_TOKEN, token).commit();
    }

    // user must be non-null, because its coin and diamond values are read for the separate "coin"
    // and "diamond" keys. The balance getters read those keys, not the JSON.
    public static void saveUserInfo(PointsUserInfo user) {
        PointsAccountManger.userInfo = user;
        Gson gson = new Gson();
        sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_USER, gson.toJson(userInfo))
                .putFloat("coin", user.getGoldCoins())
                .putFloat("diamond", user.getDiamonds()).commit()
        ;


    }

    public static void updateCoin(float goldCoins) {
        // apply writes asynchronously and leaves the cached userInfo untouched, so the JSON copy
        // keeps the balance from the last saveUserInfo.
        sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putFloat("coin", goldCoins).apply();
    }

    public static void updateDiamond(float diamonds) {
        sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putFloat("diamond", diamonds).apply();
    }

    public static PointsUserInfo getUserInfo() {
        if (userInfo == null) {
            String userJson = sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_USER, "");
            // A missing or empty JSON string leaves the cache null, so each call re-reads
            // preferences until a user is saved.
            if (!TextUtils.isEmpty(userJson)) {
                Gson gson = new Gson();
                userInfo = gson.fromJson(userJson, PointsUserInfo.class);
            }
        }
        return userInfo;
    }

    public static float getGoldCoins() {
        // Returns 0 until saveUserInfo or updateCoin has stored a value.
        return sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getFloat("coin", 0f);

    }

    public static float getDiamondCoins() {
        return sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getFloat("diamond", 0f);
    }


    public static void saveLevel(MyLevel myLevel) {
        PointsAccountManger.myLevel = myLevel;
        Gson gson = new Gson();
        sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_LEVEL, gson.toJson(PointsAccountManger.myLevel)).commit();
    }

    public static MyLevel getLevel() {
        if (myLevel == null) {
            String str = sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_LEVEL, "");
            Gson gson = new Gson();
            // No empty check is made here: Gson returns null for an empty string, so myLevel stays
            // null and is re-read on the next call.
            myLevel = gson.fromJson(str, MyLevel.class);
        }
        return myLevel;
    }

    public static boolean isFirstUse() {
        // The second getUserInfo call is served from the cache that the first call filled.
        return getUserInfo() != null && getUserInfo().isIsFirstSign();
    }

    public static void saveInviteShare(InviteShare share) {
        // A null share is ignored, so the previously stored share stays in place.
        if (share != null) {
            Gson gson = new Gson();
            sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                    .edit().putString(KEY_SHARE, gson.toJson(share)).commit();
        }
    }

    public static InviteShare getInviteShare() {
        // Nothing is cached; the JSON is parsed again on every call.
        String str = sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_SHARE, "");
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return new Gson().fromJson(str, InviteShare.class);
    }

    public static void updateGuideStep(int index) {
        sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_GUIDE_STEP, index).commit();
    }


    public static int getGuideStep() {
        // When no step has been stored yet, this returns GUIDE_TIP.
        return sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(KEY_GUIDE_STEP, GUIDE_TIP);
    }

    public static void initGuideStep(boolean isNeedTip) {
        int step = getGuideStep();
        // Only a guide at its start or already finished is reset. A stored intermediate step such
        // as 1 or 1000 returns early, so a guide in progress is not restarted. For example, a
        // stored 0 with isNeedTip false becomes Integer.MAX_VALUE.
        if (step != GUIDE_TIP && step != GUIDE_FINISH) {
            return;
        }
        if (isNeedTip) {
            updateGuideStep(GUIDE_TIP);
        } else {
            updateGuideStep(GUIDE_FINISH);
        }
    }
}
