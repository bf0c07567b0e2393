package com.selderia.meilian.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** One segment of the progress bar on top of the study screens. */
public class TopProView extends View {
    public TopProView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** color: "#rrggbb" of the segment (the word's state). */
    public void setDefaltColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse;
        // "#aarrggbb" is also accepted.
        setBackgroundColor(Color.parseColor(color));
    }
}
