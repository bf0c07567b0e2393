/*
 * Draws one tab title for a pager indicator as a centered single-line text view. It switches
 * between a normal look (14sp, regular, text_title color) and a selected look (16sp, bold, theme
 * color) when the indicator calls onSelected and onDeselected. The four getContent methods report
 * where the text itself sits, so an indicator can size itself to the text rather than to the whole
 * padded view. The color fields are read at each state change, so setSelectedColor and
 * setNormalColor take effect on the next selection change, not at once.
 */
package com.veldanix.points.ui.goods;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.veldanix.meten.ui.magicindicator.buildins.UIUtil;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import com.veldanix.points.R;

class GoodsPagerTitleView extends AppCompatTextView implements IMeasurablePagerTitleView {
    protected int mSelectedColor;
    protected int mNormalColor;

    public GoodsPagerTitleView(Context context) {
        super(context, null);
        mNormalColor = context.getResources().getColor(R.color.text_title);
        mSelectedColor = context.getResources().getColor(R.color.theme);
        // Starts in the normal color; size and typeface only change once the indicator calls
        // onSelected or onDeselected.
        setTextColor(mNormalColor);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        // The 10dp horizontal padding makes the tab wider than its text, which is why the content
        // bounds below are computed from the text width.
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.e("lmk", "测量的宽度："+getMeasuredWidth());
    }

    @Override
    public void onSelected(int i, int i1) {
        setTextColor(mSelectedColor);
        setTextSize(16);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int i, int i1) {
        setTextColor(mNormalColor);
        setTextSize(14);
        setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void onLeave(int i, int i1, float v, boolean b) {
    }

    @Override
    public void onEnter(int i, int i1, float v, boolean b) {
    }

    @Override
    public int getContentLeft() {
        // The horizontal bounds are the text width centered in the view and offset by getLeft(),
        // so they are in the parent's coordinates. For example, left 100, width 120 and text 60
        // give 100 + 60 - 30 = 130, and getContentRight gives 190. The halves use integer
        // division.
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        int width = bound.width();
        return getLeft() + getWidth() / 2 - width / 2;
    }

    @Override
    public int getContentTop() {
        // The height comes from the font's bottom minus top, not from the glyphs, so it is the
        // same for any text. With a view height of 48 and a font height of 20, the top is 14 and
        // getContentBottom is 34, both measured from this view's own top.
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        int width = bound.width();
        return getLeft() + getWidth() / 2 + width / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int mNormalColor) {
        this.mNormalColor = mNormalColor;
    }
}
