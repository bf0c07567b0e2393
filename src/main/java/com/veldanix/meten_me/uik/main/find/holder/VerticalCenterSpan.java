package com.veldanix.meten_me.uik.main.find.holder;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * 以自定义字号和颜色绘制文字，并使其在行内垂直居中
 */
public class VerticalCenterSpan extends ReplacementSpan {

    private float fontSizePx;

    public VerticalCenterSpan(float fontSizePx) {
        super();
        this.fontSizePx = fontSizePx;
    }

    /**
     * Width uses the custom size, so the reserved space matches what draw paints; fm is left
     * untouched, so line height is unchanged.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // return the width in px which we want to reserve space for our replaced text, calculated by paint.measureText
        CharSequence charSequence = text.subSequence(start, end);
        TextPaint textPaint = getCustomTextPaint(paint);
        return (int) textPaint.measureText(charSequence.toString());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        // canvas: the canvas where we want to draw a text, x: x offset of left bound of bounding box,
        // y: y offset of baseline, paint: paint
        CharSequence charSequence = text.subSequence(start, end);
        TextPaint textPaint = getCustomTextPaint(paint);
        // Metrics come from the original paint, not the enlarged textPaint, so centring uses the
        // surrounding line's ascent and descent.
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // FontMetrics: some relative value to baseline, ascent negative, descent positive.
        // Shift the baseline so the text center matches the center between top and bottom.
        int transY = y - ((y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2 - (bottom + top) / 2);

        canvas.drawText(charSequence.toString(), x, transY, textPaint);

    }

    /**
     * Copies srcPaint so the shared line paint keeps its own color and size; a new TextPaint is
     * built on every measure and draw.
     */
    private TextPaint getCustomTextPaint(Paint srcPaint) {
        TextPaint paint = new TextPaint(srcPaint);
        int color = Color.parseColor("#FE831B");
        paint.setColor(color);
        paint.setTextSize(fontSizePx);
        return paint;
    }
}
