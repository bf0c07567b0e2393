/*
 * Builds styled text for course rows by appending placeholder characters to a name and covering
 * each one with an image span, so drawables appear inline after the text. setTextOnlineName
 * follows a course name with a padding image and the online icon. setTextTeacherName follows a
 * teacher name with the padding image and a five-star bar showing the numeric score. The
 * constructor loads and sizes the shared drawables and style options once, so one instance can
 * serve many rows.
 */
package com.veldanix.meten_me.uik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.gartedex.widget.PentagramBarDrawable;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.uik.widget.VerticalImageSpan;
import com.veldanix.meten_me.uik.widget.drawable.OnlineDrawable2;
import com.veldanix.meten_me.uik.widget.drawable.ScoreDrawable;

import java.text.DecimalFormat;

/**
 * Course textView dispose.
 */
public class CourseTextHandle {

    /**
     * Star bar style shared by every rating: a fill color, a separate progress color and zero
     * stroke width.
     */
    private PentagramBarDrawable.Options mOptions =
            new PentagramBarDrawable.Options().setFillColor(Color.parseColor("#cbcbcb"))
                    .setProgressColor(Color.parseColor("#FF5337")).setStrokeWidth(0);
    private OnlineDrawable2 mOnlineDrawable;
    private ScoreDrawable.Options mScoreOptions;
    private Drawable teacherNamePadding;
    private Drawable onlinePadding;
    private int pentagramBarDrawableHeight;
    private DecimalFormat myFormatter = new DecimalFormat("##0.0");

    public CourseTextHandle(Context context) {
        // ImageSpan draws a drawable within its bounds, so each padding drawable is sized to its
        // intrinsic size here.
        onlinePadding = context.getResources().getDrawable(R.drawable.online_padding);
        onlinePadding.setBounds(0, 0, onlinePadding.getIntrinsicWidth(),
                onlinePadding.getIntrinsicHeight());

        mOnlineDrawable = new OnlineDrawable2(context);

        teacherNamePadding = context.getResources().getDrawable(R.drawable.score_padding);
        teacherNamePadding.setBounds(0, 0, teacherNamePadding.getIntrinsicWidth(),
                teacherNamePadding.getIntrinsicHeight());

        // Sets the star bar height to 15dp, converted to pixels for this context.
        pentagramBarDrawableHeight = DensityUtils.dip2px(context, 15);

        mScoreOptions = new ScoreDrawable.Options()
                .setDividerWidth(DensityUtils.dip2px(context, 5))
                .setTextSize(DensityUtils.sp2px(context, 12))
                .setTextColor(Color.parseColor("#FF5337"));
    }

    public String formatFigureOnePlace(float value) {
        return myFormatter.format(value);
    }

    public void setTextTeacherName(TextView textView, CharSequence teacherName, float score) {
        // A null name still gets the rating: it is treated as empty text below, so the result
        // holds only the padding and the score.
        if (teacherName == null) textView.setText(null);
        String newScore = textView.getResources().getString(R.string.score,
                formatFigureOnePlace(score));
        CharSequence target = teacherName != null ? teacherName : "";
        // Worked example: for "Amy", index is 3 and the text becomes "Amyd1"; the padding covers
        // [3, 4) and the score image covers [4, 5).
        int index = target.length();
        SpannableStringBuilder ssb = new SpannableStringBuilder(target);
        ssb.append("d");
        ssb.setSpan(new ImageSpan(onlinePadding), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append("1");
        // A new bar is built on each call because it carries this row's progress, out of a maximum
        // of 5; a score of 4.5 fills four and a half stars.
        PentagramBarDrawable drawable = new PentagramBarDrawable(pentagramBarDrawableHeight)
                .commit(mOptions);
        drawable.setMax(5);
        drawable.setProgress(score);

        ScoreDrawable drawable2 = new ScoreDrawable(drawable, mScoreOptions);
        drawable2.setText(newScore);

        ssb.setSpan(new VerticalImageSpan(drawable2), index + 1, index + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
    }

    public void setTextOnlineName(TextView textView, CharSequence courseName) {
        // A null name clears the view and adds no icon.
        if (courseName == null) {
            textView.setText(null);
            return;
        }

        int index = courseName.length();

        SpannableStringBuilder text = new SpannableStringBuilder(courseName);
        text.append("d");
        text.setSpan(new ImageSpan(onlinePadding), index, index + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append("1");
        // The online icon is one shared drawable, used by every row.
        text.setSpan(new VerticalImageSpan(mOnlineDrawable), index + 1, index + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }
}
