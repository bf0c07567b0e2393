package com.veldanix.meten_me.uik.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.veldanix.meten_me.R;

/**
 * Filter label with an arrow after the text; select() turns it to the theme colour with the arrow
 * up while its panel is open, unSelect() turns it back.
 */
public class CondicatorTextView extends AppCompatTextView {

    public CondicatorTextView(Context context) {
        this(context, null);
    }

    public CondicatorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colour list follows the selected state, so select() and unSelect() recolour the text
        // without setting a colour again.
        setTextColor(getResources().getColorStateList(R.color.condicator_text));
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.condicator_arrow, 0);
        setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.condicator_arrow_padding));
    }

    public void select() {
        setSelected(true);
    }

    public void unSelect() {
        setSelected(false);
    }

    /**
     * Checked is the selected state; there is no separate checked flag.
     */
    public boolean isChecked() {
        return isSelected();
    }
}
