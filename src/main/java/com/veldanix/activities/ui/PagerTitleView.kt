/*
 * Text tab title that follows the indicator's selection callbacks: onSelected switches it to the
 * theme colour in bold, and onDeselected switches it back to the normal colour and typeface.
 */
package com.veldanix.activities.ui

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.veldanix.activities.R
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * Tab title of the activity centre: the selected tab is bold in the theme colour, the others plain.
 */
class PagerTitleView(context: Context) : AppCompatTextView(context), IPagerTitleView {
    /**
     * Starts in the deselected look, so the tab looks right before the navigator first reports a
     * selection.
     */
    init {
        gravity = Gravity.CENTER
        textSize = 15f
        setTextColor(ContextCompat.getColor(context, R.color.text_normal))
    }

    override fun onSelected(index: Int, totalCount: Int) {
        setTextColor(ContextCompat.getColor(context, R.color.theme))
        typeface = Typeface.DEFAULT_BOLD
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        setTextColor(ContextCompat.getColor(context, R.color.text_normal))
        typeface = Typeface.DEFAULT
    }

    /**
     * Leave and enter progress are ignored, so the colour flips only when a selection is reported
     * and never blends during a swipe.
     */
    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
}
