package com.selderia.meilian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextSwitcher;

/** TextSwitcher used in layouts for the word being asked. */
public class MyTextSwitcher extends TextSwitcher {
    /**
     * Layout inflation calls this two-argument constructor; no other constructor is declared.
     */
    public MyTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
