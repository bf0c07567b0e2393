package com.selderia.meilian.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A ListView that shows all its rows (it sits inside a scroll view). */
public class MyListView extends ListView {
    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can hold (the mode takes the top two bits)
        // lets every row be measured.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
