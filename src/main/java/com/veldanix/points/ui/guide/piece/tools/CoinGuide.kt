/*
 * Builds a guide step that points at a rect on screen. guideAction places a hint layout from the
 * rect's top third, centres an icon and a pulsing palm on the rect, and forwards presses inside
 * the rect to listener. getBackground enlarges the rect and returns CoinDrawable, a full-canvas
 * overlay with a rounded-rect hole over it. getBackground changes rect in place, so isRegion and
 * any margins computed after it use the enlarged bounds.
 */
package com.veldanix.points.ui.guide.piece.tools

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.LinearInterpolator
import com.veldanix.points.R
import com.veldanix.points.ui.guide.piece.GuidePiece

class CoinGuide(rect: Rect, var listener: View.OnClickListener) : GuidePiece(rect) {

    override fun guideAction(parent: ViewGroup, inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.layout_guide_7, parent, true)
        // The cast requires parent's layout params to be MarginLayoutParams; otherwise it throws
        // ClassCastException.
        val params = parent.layoutParams as MarginLayoutParams
        // The top margin lands one third of the way down the rect: with top 100 and bottom 160 it
        // is 100 + 60/3 = 120.
        params.topMargin = rect.top + (rect.bottom - rect.top) / 3
        parent.layoutParams = params
        val icon = view.findViewById<View>(R.id.icon)
        // Both icon and palm get a left margin at the rect's horizontal centre: with left 40 and
        // right 200 each gets 120.
        val palm = view.findViewById<View>(R.id.iv_palm)
        (icon.layoutParams as MarginLayoutParams).leftMargin = rect.left + (rect.right - rect.left) / 2
        (palm.layoutParams as MarginLayoutParams).leftMargin = rect.left + (rect.right - rect.left) / 2

        // The palm scales from 70% to full size over 2000 ms. Both axes repeat forever, and each
        // repeat snaps back to 70% because the repeat mode is left at its default.
        val scaleX = ObjectAnimator.ofFloat(palm, View.SCALE_X, 0.7f, 1f)
        scaleX.repeatCount = ValueAnimator.INFINITE
        scaleX.interpolator = LinearInterpolator()
        val scaleY = ObjectAnimator.ofFloat(palm, View.SCALE_Y, 0.7f, 1f)
        scaleY.repeatCount = ValueAnimator.INFINITE
        scaleY.interpolator = LinearInterpolator()
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.duration = 2000
        animatorSet.setTarget(palm)
        animatorSet.start()

        // The listener goes on view, which is parent here because inflate attached the layout.
        // Only ACTION_DOWN is checked, using raw screen coordinates.
        view.setOnTouchListener { v: View, event: MotionEvent ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val x = event.rawX.toInt()
                    val y = event.rawY.toInt()
                    if (isRegion(x, y)) {
                        listener.onClick(v)
                    }
                }
            }
            // Returning true for every event marks each touch as handled here, whether or not it
            // hit the rect.
            true
        }
        view.setOnClickListener(listener)
        return view
    }

    /**
     * The comparisons are strict, so points exactly on an edge count as outside. rect must be in
     * the same screen coordinates as rawX and rawY.
     */
    private fun isRegion(x: Int, y: Int): Boolean {
        return if (x > rect.left && x < rect.right && y > rect.top && y < rect.bottom) {
            true
        } else false
    }

    override fun getBackground(context: Context): Drawable {
        // Pads the rect by a quarter of its height vertically and half its height horizontally.
        // With height 40: top -10, bottom +10, left -20, right +20.
        val measure = rect.bottom - rect.top
        rect.top = rect.top - measure / 4
        rect.bottom = rect.bottom + measure / 4
        rect.left = rect.left - measure / 2
        rect.right = rect.right + measure / 2
        return CoinDrawable(rect, context.resources.getDimension(R.dimen.guide_coin_rect_radius))
    }

    inner class CoinDrawable(rect: Rect, var radius: Float) : Drawable() {

        /**
         * Copies the rect's values at construction, so later changes to rect do not move the hole.
         */
        private val rectF: RectF = RectF(rect)

        override fun draw(canvas: Canvas) {
            val paint = Paint()
            // Draws into an offscreen layer so that CLEAR erases only the overlay's own pixels.
            // restoreToCount then composites the layer, hole included, onto the canvas.
            val count = canvas.saveLayer(
                0f, 0f,
                canvas.width.toFloat(), canvas.height.toFloat(),
                null, Canvas.ALL_SAVE_FLAG
            )
            paint.color = BG_DEFAULT_COLOR
            canvas.drawRect(
                0f, 0f,
                canvas.width.toFloat(), canvas.height.toFloat(), paint
            )
            // CLEAR makes the covered pixels fully transparent whatever the paint colour.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            paint.color = 0x00000000
            canvas.drawRoundRect(rectF, radius, radius, paint)
            paint.xfermode = null
            canvas.restoreToCount(count)
        }

        /**
         * Alpha and colour filter are ignored, and opacity is always reported as TRANSPARENT.
         */
        override fun setAlpha(alpha: Int) {}
        override fun setColorFilter(colorFilter: ColorFilter?) {}
        override fun getOpacity(): Int {
            return PixelFormat.TRANSPARENT
        }
    }
}
