/*
 * A LinearLayout that adds no behaviour; its three constructors only pass through, so it can be
 * built in code or inflated from XML, with or without a default style attribute.
 */
package com.veldanix.points.ui.guide.piece;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CoinGuideLayout extends LinearLayout {
    public CoinGuideLayout(Context context) {
        super(context);
    }

    public CoinGuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoinGuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
