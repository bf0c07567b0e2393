/*
 * Turns coin amounts and the coin-type codes from PointsConstants into display text. For the three
 * coin kinds it also returns an icon. getNumDes hides the fractional part only when it is zero.
 * getCoinDes and getCoinName use the same type-to-label mapping, and any other code falls back to
 * the default label with no icon.
 */
package com.veldanix.points;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.veldanix.meten.TwoCouple;

public class CoinsUtils {
    public static String getNumDes(float coins) {
        int coinInt = (int) coins;
        // The float is whole only when its truncated int equals it, so 3.0f gives "3" and 3.5f
        // gives "3.5".
        boolean isInt = (coinInt - coins) == 0;
        if (isInt) {
            return String.valueOf(coinInt);
        } else {
            return String.valueOf(coins);
        }
    }

    public static TwoCouple<String, Drawable> getCoinDes(Context context, int coinType) {
        String des;
        int id;
        switch (coinType) {
            case PointsConstants.SILVER:
                des = "银币";
                id = R.mipmap.ic_points_coin_silver;
                break;
            case PointsConstants.GOLD:
                des = "金币";
                id = R.mipmap.ic_points_coin_gold;
                break;
            case PointsConstants.DIAMOND:
                des = "钻石";
                id = R.mipmap.ic_points_coin_diamond;
                break;
            default:
                des = "元";
                // A value of -1 marks "no icon"; the check below then yields a null drawable
                // rather than a resource lookup.
                id = -1;
                break;
        }
        Drawable drawable = id != -1 ? context.getResources().getDrawable(id) : null;
        return new TwoCouple<>(des, drawable);
    }
    public static String getCoinName(int coinType) {
        switch (coinType) {
            case PointsConstants.SILVER:
                return"银币";
            case PointsConstants.GOLD:
                return "金币";
            case PointsConstants.DIAMOND:
                return "钻石";
            default:
                return "元";
        }
    }
}
