/*
 * Draws one indicator dot whose look depends on a single selected flag: a filled circle in the
 * select color when set, otherwise a stroked ring in the default color. The constructor reads the
 * sizes and colors from styled attributes, falling back to dp and color defaults. It then calls
 * init, which builds both paints from those stored values, so the attributes must be read before
 * init runs. setIsselect stores the flag and queues a redraw, and onDraw picks the circle from the
 * flag; measuring adds the right blank to the width only.
 */
package com.selderia.meilian.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.selderia.meilian.R;

/**
 * 圆点指示控件：选中时绘制实心圆，未选中时绘制空心圆环
 * 宽度在测量结果上额外加上右边留白
 */

public class MySpeakIndexChangeView extends View {
    /**
     * 默认宽高
     */
    private int defaultWH =0;


    /**
     * 是否选中
     */
    private boolean isselect = false;
    /**
     * 默认点
     */
    private Paint defaultPaint;
    /**
     * Fill paint for the selected state, built once in init from selectPaintColor; changing the
     * color field later does not update it.
     */
    private Paint selectpaint;

    /**
     * 默认点宽度
     */
    private int w_defaultPaint;
    /**
     * 默认点颜色
     */
    private int defaultPaintWidthColor;
    /**
     * 选中点颜色
     */
    private int selectPaintColor;
    /**
     * 右边留白宽度
     */
    private int viwePaddingRight;

    public boolean isIsselect() {
        return isselect;
    }

    /**
     * Can be called from any thread, since postInvalidate queues the redraw and onDraw then reads
     * the new flag.
     */
    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
        postInvalidate();
    }

    public MySpeakIndexChangeView(Context context) {
        this(context, null);
    }

    public MySpeakIndexChangeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySpeakIndexChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        /**
         * 获得我们所定义的自定义样式属性
         */
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.MySpeakIndexChangeView, defStyleAttr, 0);

        // Each dimension falls back to a dp value converted to pixels with the display density,
        // e.g. at density 2.0 this gives a 6px stroke, and below a 32px right blank and a 24px
        // default size.
        w_defaultPaint = typedArray.getDimensionPixelSize(R.styleable.MySpeakIndexChangeView_MySpeakIndexChangeView_w_defaultPaint, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, getResources()
                        .getDisplayMetrics()));
        selectPaintColor = typedArray.getColor(R.styleable.MySpeakIndexChangeView_MySpeakIndexChangeView_selectPaintColor, Color.parseColor("#51BA67"));
        defaultPaintWidthColor = typedArray.getColor(R.styleable.MySpeakIndexChangeView_MySpeakIndexChangeView_defaultPaintWidthColor, Color.parseColor("#6C6C6C"));
        viwePaddingRight = typedArray.getDimensionPixelSize(R.styleable.MySpeakIndexChangeView_MySpeakIndexChangeView_viwePaddingRight, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources()
                        .getDisplayMetrics()));
        defaultWH = typedArray.getDimensionPixelSize(R.styleable.MySpeakIndexChangeView_MySpeakIndexChangeView_defaultWH, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f * 12, getResources()
                        .getDisplayMetrics()));


        // All values are copied into fields before the TypedArray is recycled, and init uses those
        // fields, so this order must be kept.
        typedArray.recycle();
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        int height = 0;
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            // With an exact width the right blank is added on top of the given size, e.g. 24px
            // exact plus a 32px blank measures 56px.
            width = widthSpecSize + viwePaddingRight;
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            // Under AT_MOST the parent's limit is not applied; the default size plus the blank is
            // used, e.g. 24 + 32 = 56px.
            width = defaultWH + viwePaddingRight;
        } else if (widthSpecMode == MeasureSpec.UNSPECIFIED) {
            // UNSPECIFIED gives zero width, so the view takes no space unless a width or limit is
            // given.
            width = 0;
        }


        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            // Height gets no blank: AT_MOST uses defaultWH alone, e.g. 24px.
            height = defaultWH;
        } else if (heightSpecMode == MeasureSpec.UNSPECIFIED) {
            height = 0;
        }

        setMeasuredDimension(width, height);
    }


    private void init() {
        selectpaint = new Paint();
        // 抗锯齿
        selectpaint.setAntiAlias(true);
        selectpaint.setColor(selectPaintColor);
        // 风格为填充
        selectpaint.setStyle(Paint.Style.FILL);

        defaultPaint = new Paint();
        // 抗锯齿
        defaultPaint.setAntiAlias(true);
        // Stroke width in pixels; the stroke is drawn centered on the circle's path, half inside
        // and half outside.
        defaultPaint.setStrokeWidth(w_defaultPaint);
        defaultPaint.setColor(defaultPaintWidthColor);
        // 风格为描边
        defaultPaint.setStyle(Paint.Style.STROKE);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // Both circles are centered at half the height on x and y, so the dot sits at the left and
        // the right blank stays empty; the filled circle's radius of height/2 touches top and
        // bottom.
        if (isIsselect()) {
            canvas.drawCircle(getHeight() / 2, getHeight() / 2, getHeight() / 2, selectpaint);
        } else {
            // The radius loses the full stroke width; with height 24 and stroke 6, integer math
            // gives 12 - 6 = 6, and the ring covers radii 3 to 9.
            canvas.drawCircle(getHeight() / 2, getHeight() / 2, getHeight() / 2 - w_defaultPaint, defaultPaint);
        }


    }

}
