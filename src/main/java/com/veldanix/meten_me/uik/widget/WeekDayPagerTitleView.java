/*
 * Builds a centred day label and recolours it when the navigator selects or deselects it. The
 * colour it returns to is fixed at construction by whether the day is in this week. The enter and
 * leave callbacks leave the colour unchanged during a scroll.
 */
package com.veldanix.meten_me.uik.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.book.BookData;

/**
 * Day tab of the booking pager: the weekday (or the given title) over the smaller date. White
 * while selected (the indicator paints behind it); days outside this week are greyer.
 */
public class WeekDayPagerTitleView extends AppCompatTextView implements IPagerTitleView {
    private final int mNormalColor;

    public WeekDayPagerTitleView(Context context, BookData data, String title) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(14);
        mNormalColor = getResources().getColor(data.isThisWeek() ? R.color.text_title : R.color.text_secondary);
        setTextColor(mNormalColor);
        // A non-null title replaces the day of week. data itself must not be null, since it is
        // read for both the colour and the date.
        SpannableStringBuilder text = new SpannableStringBuilder(title != null ? title : data.getDayOfWeek());
        if (data.getDate() != null) {
            // The span starts at the newline, so the break and the date line are drawn at 80% size
            // while the first line keeps 14sp.
            int start = text.length();
            text.append('\n').append(data.getDate());
            text.setSpan(new RelativeSizeSpan(0.8f), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(0xFFFFFFFF);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
