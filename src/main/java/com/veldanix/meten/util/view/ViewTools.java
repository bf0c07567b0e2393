/*
 * Two view helpers: one writes a string into the view with a given id when that view is an
 * AppCompat text view or edit text, and one darkens a colour by an alpha amount to give an opaque
 * status bar colour.
 */
package com.veldanix.meten.util.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

public class ViewTools {

    /**
     * 设置文本内容
     * @param rootView
     * @param viewId
     * @param text
     */
    public static void setText(View rootView, int viewId, String text) {
        View v = rootView.findViewById(viewId);
        // AppCompatEditText does not extend AppCompatTextView, so it needs its own branch; any
        // other view type, or no match for the id, is left unchanged.
        if (v instanceof AppCompatTextView) {
            ((AppCompatTextView)v).setText(text);
        }
        else if (v instanceof AppCompatEditText) {
            ((AppCompatEditText)v).setText(text);
        }
    }

    /**
     * 计算状态栏颜色
     * @param color 颜色值
     * @param alpha 透明值
     * @return 最终的状态栏颜色
     */
    public static int calculateStatusColor(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        // Each channel is scaled toward black by 1 - alpha/255 and rounded; for alpha 128 and red
        // 200, a ≈ 0.498, so 200 * 0.498 + 0.5 = 100.1 gives 100, and alpha 255 gives black.
        float a = 1 - alpha / 255f;
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        // The result is always fully opaque, since the input's alpha byte is dropped.
        return 0xff << 24 | (red << 16) | (green << 8) | blue;
    }
}
