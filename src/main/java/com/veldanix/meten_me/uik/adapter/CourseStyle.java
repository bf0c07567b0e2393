/*
 * Defines the action buttons a course row can show, each with a label, a background drawable and a
 * text color resource. The constructor chooses these from the integer key passed by each constant.
 * Keys skip 6 and 7, so getIndex returns the key rather than the ordinal: COMMENT has index 8 but
 * ordinal 6. setStyle in CourseAdapter reads these values to style a button.
 */
package com.veldanix.meten_me.uik.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.veldanix.meten_me.R;

public enum CourseStyle {
    BOOK(0),
    QUEUE(1),
    //可取消预约
    CANCEL_BOOK(2),
    //可取消排队
    CANCEL_QUEUE(3),
    //查看课件
    LOOK_WARE(4),
    //观看直播
    LIVING(5),
    //可评价
    COMMENT(8),
    //查看评价
    LOOK_COMMENT(9),
    //观看回放
    LOOK_BACK(10),

    ;

    /**
     * Holds the key given to the constructor, not the enum ordinal.
     */
    private int index = 0;
    /**
     * Stores a color resource id, which is resolved to an actual color only in getTextColor.
     */
    private int textColor;
    private int backGrounpRes;
    private String text;

    CourseStyle(int key) {
        index = key;
        // Every declared key has a case here; a key without one would leave text null and both
        // resource ids at 0.
        switch (key) {
            case 0:
                // Filled buttons use white text, while the bordered ones for keys 2, 3 and 4 use
                // text_title instead.
                textColor = android.R.color.white;
                backGrounpRes = R.drawable.btn_normal;
                text = "订课";
                break;
            case 1:
                textColor = android.R.color.white;
                backGrounpRes = R.drawable.btn_blue;
                text = "排队";
                break;
            case 2:
                textColor = R.color.text_title;
                backGrounpRes = R.drawable.btn_border_book;
                text = "退订";
                break;
            case 3:
                textColor = R.color.text_title;
                backGrounpRes = R.drawable.btn_border_book;
                text = "取消排队";
                break;
            case 4:
                textColor = R.color.text_title;
                backGrounpRes = R.drawable.btn_border_book;
                text = "查看课件";
                break;
            case 5:
                textColor = android.R.color.white;
                backGrounpRes = R.drawable.btn_blue;
                text = "观看直播";
                break;
            case 8:
                textColor = android.R.color.white;
                backGrounpRes = R.drawable.btn_normal;
                text = "评价";
                break;
            case 9:
                textColor = android.R.color.white;
                backGrounpRes = R.drawable.btn_normal;
                text = "查看评价";
                break;
            case 10:
                textColor = android.R.color.white;
                backGrounpRes = R.drawable.btn_normal;
                text = "观看回放";
                break;
        }
    }

    /**
     * Needs a Context because the stored value is a resource id, which ContextCompat turns into a
     * color int.
     */
    public int getTextColor(Context context) {
        return ContextCompat.getColor(context, textColor);
    }

    public int getBackGrounpRes() {
        return backGrounpRes;
    }

    public String getText() {
        return text;
    }

    public int getIndex() {
        return index;
    }
}
