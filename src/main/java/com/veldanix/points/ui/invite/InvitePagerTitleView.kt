package com.veldanix.points.ui.invite

import android.content.Context
import androidx.core.content.ContextCompat
import com.veldanix.meten.ui.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import com.veldanix.points.R

/**
 * Tab title of the invite pages: theme colour when selected, body text colour otherwise.
 */
class InvitePagerTitleView(context: Context) : SimplePagerTitleView(context) {
    init {
        mSelectedColor = ContextCompat.getColor(context, R.color.theme)
        mNormalColor = ContextCompat.getColor(context, R.color.text_title)
        // Shows the normal colour at once; the selected colour appears only when the tab gets
        // selected.
        setTextColor(mNormalColor)
    }
}
