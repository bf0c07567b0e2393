/*
 * Maps each course-label state code to the text colour, background drawable and text used to draw
 * a label. Each constant passes its code to the constructor, whose switch fills all three display
 * fields once, when the enum class initializes. Callers read the results through the getters.
 * getIndex hands back the original code.
 */
package com.veldanix.meten_me.uik.adapter;

import android.graphics.Color;

import com.veldanix.meten_me.R;

public enum LabelStyle {
    /**
     * The codes fall in three ranges: 6–7, 101–105 and 201–206. The constructor's switch keys on
     * these exact values, so a new constant needs a matching case.
     */
    LAVEL_LIVING(6),
    LABEL_QUENU(7),

    PASS_WATING(101),
    PASS_PASS(102),
    PASS_AUTO_PASSS(103),
    PASS_REPEAT(104),
    PASS_PROXY(105),

    SHOW_WATING(201),
    SHOW_SHOW(202),
    SHOW_AUTO_SHOW(203),
    SHOW_ABSENT(204),
    SHOW_LATER(205),
    SHOW_LEAVE(206);
    /**
     * A packed colour int, ready for TextView.setTextColor.
     */
    private int textColor;
    /**
     * A drawable resource id, meant for a background resource setter.
     */
    private int backGrounpRes;
    private String text;
    /**
     * The default of 0 is always overwritten, because the constructor stores the code before the
     * switch.
     */
    private int index = 0;

    LabelStyle(int state) {
        index = state;
        // Every declared code has a case. A code with no case would leave textColor and
        // backGrounpRes at 0 and text null.
        switch (state) {
            case 6:
                textColor = Color.WHITE;
                backGrounpRes = R.drawable.label_course_living;
                text = "直播中";
                break;
            case 7:
                // Color.parseColor runs once per constant during enum initialization, not on each
                // getter call.
                textColor = Color.parseColor("#6c6c6c");
                backGrounpRes = R.drawable.label_course_queue;
                text = "排队中";
                break;
            case 101:
                textColor = Color.WHITE;
                backGrounpRes = R.drawable.label_course_wait_finish;
                text = "结课中";
                break;
            case 102:
                textColor = Color.parseColor("#6c6c6c");
                backGrounpRes = R.drawable.label_course_pass;
                text = "pass";
                break;
            case 103:
                textColor = Color.parseColor("#6c6c6c");
                backGrounpRes = R.drawable.label_course_pass;
                text = "自动通过";
                break;
            case 104:
                textColor = Color.WHITE;
                backGrounpRes = R.drawable.label_course_repeat;
                text = "重修";
                break;
            case 105:
                textColor = Color.WHITE;
                backGrounpRes = R.drawable.label_course_repeat;
                text = "代结课";
                break;
            // Code 201 repeats every value of 101, so PASS_WATING and SHOW_WATING render
            // identically. Codes 202 and 203 likewise share one look.
            case 201:
                textColor = Color.WHITE;
                backGrounpRes = R.drawable.label_course_wait_finish;
                text = "结课中";
                break;
            case 202:
                textColor = Color.parseColor("#6c6c6c");
                backGrounpRes = R.drawable.label_course_pass;
                text = "show";
                break;
            case 203:
                textColor = Color.parseColor("#6c6c6c");
                backGrounpRes = R.drawable.label_course_pass;
                text = "show";
                break;
            case 204:
                textColor = Color.WHITE;
                backGrounpRes = R.drawable.label_course_repeat;
                text = "缺席";
                break;
            case 205:
                textColor = Color.WHITE;
                backGrounpRes = R.drawable.label_course_repeat;
                text = "迟到";
                break;
            case 206:
                textColor = Color.WHITE;
                backGrounpRes = R.drawable.label_course_repeat;
                text = "早退";
                break;

        }
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackGrounpRes() {
        return backGrounpRes;
    }

    public String getText() {
        return text;
    }

    /**
     * This is the code passed to the constructor, not ordinal(). For example, SHOW_LATER returns
     * 205, while its ordinal is 11.
     */
    public int getIndex() {
        return index;
    }
}
