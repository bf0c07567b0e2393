package com.veldanix.meten.util.font;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typeface for figures (days, counts, ranks): the system's condensed bold face.
 */
public class FontUtil {
    private static Typeface sTypeface;

    public static Typeface getTypeface(Context context) {
        // Created on the first call and shared afterwards; the context is not used.
        if (sTypeface == null) {
            sTypeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);
        }
        return sTypeface;
    }
}
