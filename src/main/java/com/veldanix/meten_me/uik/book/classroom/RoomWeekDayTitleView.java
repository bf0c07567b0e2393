/*
 * A pager tab title for one day of room bookings. Unselected, it shows the week string at 14sp.
 * Selected, it switches to 12sp and shows two lines: a date description, or "今天" for the current
 * day, above the week string. The start of the first line is shrunk further by a relative-size
 * span.
 */
package com.veldanix.meten_me.uik.book.classroom;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.veldanix.meten.entity.RoomBookData;
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;

public class RoomWeekDayTitleView extends AppCompatTextView implements IPagerTitleView {
    private RoomBookData mBookData;

    public RoomWeekDayTitleView(Context context, RoomBookData data) {
        super(context);
        this.mBookData = data;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Adds 13dp of horizontal padding on both sides so neighbouring tabs do not touch.
        setPadding(DensityUtils.dp2px(context, 13), 0, DensityUtils.dip2px(context, 13), 0);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        setTextSize(14);
        setTextColor(ContextCompat.getColor(context, R.color.text_normal));

    }

    /**
     * The 0.75 span over the first five characters draws them at 12 × 0.75 = 9sp once onSelected
     * has set 12sp. setSpan needs the built text to be at least five characters long.
     */
    private SpannableStringBuilder getSelectText(String todyDes) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(todyDes);
        builder.append('\n');
        builder.append(mBookData.getWeekStr());

        builder.setSpan(new RelativeSizeSpan(0.75f), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    public SpannableStringBuilder getTodySelectText(String todyDes) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(todyDes);
        builder.append('\n');
        builder.append(mBookData.getWeekStr());

        // The span end of 2 matches the two characters of "今天" passed in from onSelected, so only
        // that word is drawn at 9sp.
        builder.setSpan(new RelativeSizeSpan(0.75f), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The size is set before the text so the two-line selected label is laid out at 12sp.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        if (mBookData.isNowDay()) {
            setText(getTodySelectText("今天"));
        } else {
            setText(getSelectText(mBookData.getDataDes()));
        }

    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setText(mBookData.getWeekStr());
    }

    /**
     * The look changes only on selection, not gradually while pages scroll.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }
}
