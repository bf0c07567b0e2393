/*
 * Clips an image view's content to a rounded rectangle whose corner radii scale with the view's
 * width and height, and caches the clip path between draws.
 */
package com.veldanix.meten_ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.veldanix.meten_ui.R;

/**
 * 描述 : 圆角图片
 */
public class RoundRectImageView extends androidx.appcompat.widget.AppCompatImageView {
    /**
     * Multiplied by width and by height to give the two corner radii; it is read from the
     * roundRatio attribute and defaults to 16.
     */
    private float roundRatio = 16;
    private Path path;
    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundRectImageView, 0, 0);
        try {
            roundRatio = typedArray.getFloat(R.styleable.RoundRectImageView_roundRatio, 16);
        } finally {
            // Recycled in finally so the attributes are released even if reading one fails.
            typedArray.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        path = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip path is built from the current size and rebuilt after each size change.
        if (path == null) {
            path = new Path();
            // Example: a roundRatio of 0.1 on a 200 by 100 view gives radii of 20 horizontally and
            // 10 vertically.
            path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), roundRatio * getWidth(), roundRatio * getHeight(), Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(path);
        // Saving, clipping and restoring around this call confines the clip to the image drawing
        // alone.
        super.onDraw(canvas);
        canvas.restore();
    }
}
