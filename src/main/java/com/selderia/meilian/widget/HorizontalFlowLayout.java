package com.selderia.meilian.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A FlowLayout filled row by row from the left (the boxed-letter spelling field). */
public class HorizontalFlowLayout extends FlowLayout {
    /**
     * Adds no behaviour; the constructors pass through so it inflates from XML.
     */
    public HorizontalFlowLayout(Context context) {
        super(context);
    }

    public HorizontalFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
