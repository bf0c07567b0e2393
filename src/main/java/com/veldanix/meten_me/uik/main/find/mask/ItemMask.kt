/*
 * While the list draws, finds the first visible row whose view type is 3, shrinks its decorated
 * bounds by fixed insets and reports its position and rect to the listener once per ItemMask
 * instance. Nothing is drawn on the canvas.
 */
package com.veldanix.meten_me.uik.main.find.mask

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.meten_me.uik.main.find.FindAdapter

/**
 * first item mask
 */
class ItemMask(context: Context, private val mAdapter: FindAdapter) : RecyclerView.ItemDecoration() {

    private val leftAndRight = DensityUtils.dip2px(context, 13f)
    private val top = DensityUtils.dip2px(context, 15f)
    private val bottom = DensityUtils.dip2px(context, 10f)

    private var hasDrawable = false
    /**
     * Set after the first report and never cleared.
     */
    private var isReady = false
    private val mBounds = Rect()

    var listener: OnMaskReadyListener? = null

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val childCount = parent.childCount
        var pos = 0
        for (i in 0 until childCount) {
            val childAt = parent.getChildAt(i)
            val childAdapterPosition = parent.getChildAdapterPosition(childAt)
            if (mAdapter.getItemViewType(childAdapterPosition) == 3) {
                val layoutManager = parent.layoutManager!!
                layoutManager.getDecoratedBoundsWithMargins(childAt, mBounds)
                mBounds.top += top
                // Left is set to the inset rather than shifted by it; bounds 0,200,1080,500 with
                // insets 39, 45 and 30 px become 39,245,1041,470.
                mBounds.left = leftAndRight
                mBounds.right -= leftAndRight
                mBounds.bottom -= bottom
                hasDrawable = true
                pos = childAdapterPosition
                break
            }
        }
        // With no matching row visible, the listener is not called and the check repeats on the
        // next draw. The listener receives the shared mBounds, which later draws keep changing.
        if (!isReady && hasDrawable) {
            listener?.ready(pos, mBounds)
            isReady = true
        }
    }

    interface OnMaskReadyListener {
        fun ready(position: Int, rect: Rect)
    }
}
