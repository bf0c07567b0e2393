// Plain stand-in for the SDK's emoticon set: the SDK's art is not here, so the set is empty.
package com.gensee.chat.gif;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.LinkedHashMap;
import java.util.Map;

public class SpanResource {
    public static Map<String, Drawable> getBrowMap(Context context) {
        return new LinkedHashMap<>();
    }
}
