/*
 * Image view that always measures as a square, with its height taken from its width.
 */
package com.veldanix.meten_me.uik.p.punch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class QRImageView extends AppCompatImageView {


    public QRImageView(Context context) {
        super(context);
    }

    public QRImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Square view: the height follows the width.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions so the height spec is ignored. A 200px
        // width then yields a 200×200 view.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width,width);
    }
}
