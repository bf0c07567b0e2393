/*
 * Binds one lesson card on the homepage: an image through ImageLoadUtils, one or two title lines,
 * and a status badge whose text, background and text color follow the lesson's status code. Status
 * strings are read from the application context and badge colors from the item view's resources
 * when the holder is built, so each bind only picks among values prepared once.
 */
package com.veldanix.meten_me.uik.main.homepage.viphome.element;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veldanix.meten.app.Meten;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.vip.home.LessonItem;
import com.veldanix.meten_me.uik.main.homepage.HomepageViewHolder;

public class CourseViewHolder extends HomepageViewHolder<LessonItem> {
    private ImageView ivPic;
    private TextView tvName1;
    private TextView tvName2;
    private TextView tvState;

    /**
     * Status codes compared against getLessonStatus; any value other than these three falls to the
     * default branch and is shown as completed.
     */
    private static final int STATUS_COMPLETED = 101;
    private static final int STATUS_ON_GOING = 102;
    private static final int STATUS_NOT_STARTED = 103;

    private String statusCompleted = Meten.getApplicationContext().getString(R.string.completed);
    private String statusOnGoing = Meten.getApplicationContext().getString(R.string.on_going);
    private String statusNotStarted = Meten.getApplicationContext().getString(R.string.not_start);

    /**
     * The constructor replaces these parsed colors with the title and theme resource colors, and
     * bindData uses those resource colors.
     */
    private int colorFFFFFF = Color.parseColor("#FFFFFF");
    private int color66CC33 = Color.parseColor("#66CC33");


    public CourseViewHolder(View itemView) {
        super(itemView);
        colorFFFFFF = ContextCompat.getColor(itemView.getContext(), R.color.text_title);
        color66CC33 = ContextCompat.getColor(itemView.getContext(), R.color.theme);

        ivPic = itemView.findViewById(R.id.item_iv_course);
        tvName1 = itemView.findViewById(R.id.item_tv_lesson_name1);
        tvName2 = itemView.findViewById(R.id.item_tv_lesson_name2);
        tvState = itemView.findViewById(R.id.item_tv_lesson_status);
    }


    @Override
    public void bindData(LessonItem item) {
        super.bindData(item);

        ImageLoadUtils.disPlay(ivPic, item.getLessonImgUrl());

        String title1;
        String title2;

        // Without a main title the lesson name moves to the first line and the second line is set
        // to empty, so a recycled view keeps no old title.
        if (TextUtils.isEmpty(item.getMainTitle())) {
            title1 = item.getLessonName();
            title2 = "";
        } else {
            title1 = item.getMainTitle();
            title2 = item.getLessonName();
        }

        tvName1.setText(title1);
        tvName2.setText(title2);

        String statusInfo;
        int background;
        int textColor;

        switch (item.getLessonStatus()) {
            case STATUS_COMPLETED:
            // The default case shares the completed branch, so an unknown status code gets the
            // dark filled badge and the completed text.
            default:
                background = R.drawable.shape_solid_363c49_cornor_9;
                statusInfo = statusCompleted;
                textColor = colorFFFFFF;
                break;

            case STATUS_ON_GOING:
                background = R.drawable.shape_solid_66cc33_cornor_9;
                statusInfo = statusOnGoing;
                textColor = colorFFFFFF;
                break;

            case STATUS_NOT_STARTED:
                // Not started is the only outlined badge, so its text uses the theme color rather
                // than the title color.
                background = R.drawable.shape_stroke_66cc33_cornor_9;
                statusInfo = statusNotStarted;
                textColor = color66CC33;
                break;
        }

        tvState.setText(statusInfo);
        tvState.setBackgroundResource(background);
        tvState.setTextColor(textColor);
    }
}
