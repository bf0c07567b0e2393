/*
 * A text view that, on every draw, shrinks its font size one pixel at a time until the text fits
 * its width minus horizontal padding. onDraw hands the current text to refitText, which measures
 * on a copy of the view's paint and applies the result as a pixel size. It starts from the current
 * size and only lowers it, so the font never grows back when shorter text is set.
 */
package com.selderia.meilian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoFitTextView extends AppCompatTextView {

    private Paint mTextPaint;
    // 控件初始化时的字体大小初始字段
    private float mTextSize;

    public AutoFitTextView(Context context) {
        super(context);
    }

    public AutoFitTextView(Context context, AttributeSet set) {
        super(context, set);
    }

    // 这里是进行控件重新修饰的参数的设置，字符串内容和控件宽高变量
    private void refitText(String text, int textWidth) {
        // textWidth only guards against a view with no width yet; the fitting width is recomputed
        // from getWidth and padding.
        if (text == null || textWidth <= 0)
            return;
        mTextPaint = new Paint();
        mTextPaint.set(this.getPaint());
        // 获取控件支持的宽度
        int targetWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        // 初始化display数组
        float mDisplayGlyphsWidth[] = new float[text.length()];
        // 获得字符串占控件的宽度
        Rect mBounds = new Rect();
        mTextPaint.getTextBounds(text, 0, text.length(), mBounds);
        // The first check uses glyph bounds, while each later check uses the measureText advance
        // width.
        int textSize = mBounds.width();
        // 测量的初始字段大小为控件的字段大小
        mTextSize = this.getTextSize();
        // 主要部分实现就是这一部分，当字体太大的时候，那么就可以让它自动减小字段的大小，直到能够在控件中完全显示即可
        while (textSize > targetWidth) {
            // 步长，可以随意设置合适大小
            mTextSize = mTextSize - 1;
            mTextPaint.setTextSize(mTextSize);
            textSize = (int) mTextPaint.measureText(text);
        }
        // 设置字段大小
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
    }

    /**
     * 需要重写draw的方法
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 控件每次重新绘制都会自动触发这个对应的方法
        refitText(this.getText().toString(), this.getWidth());
    }
}
