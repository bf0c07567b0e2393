/*
 * Guide step that aligns its layout's bottom edge with the highlighted rect's bottom and cuts a
 * circular hole centred on the rect. guideAction measures the still-detached layout, sets its top
 * margin from the measured height, and only then adds it to parent. getBackground pads the rect
 * 5dp above and below in place before creating GuideDrawable, so the padding changes rect itself.
 */
package com.veldanix.points.ui.guide.piece.tools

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
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.R
import com.veldanix.points.ui.guide.piece.GuidePiece

class RankGuide(rect: Rect) : GuidePiece(rect) {

    override fun guideAction(parent: ViewGroup, inflater: LayoutInflater): View {
        // With attachToRoot false, inflate returns the layout's root with params from parent,
        // which must be margin params for the cast below.
        val view = inflater.inflate(R.layout.layout_guide_6, parent, false)
        view.measure(
            MeasureSpec.makeMeasureSpec(parent.measuredWidth, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(parent.measuredHeight, MeasureSpec.UNSPECIFIED)
        )
        val params = view.layoutParams as MarginLayoutParams
        // With rect.bottom 500 and measured height 180, the top margin is 320. A view taller than
        // rect.bottom gets a negative margin.
        params.topMargin = rect.bottom - view.measuredHeight
        // The view is added after its margin is set, so its first layout already uses that margin.
        parent.addView(view)
        return view
    }

    override fun getBackground(context: Context): Drawable {
        val bolder = DensityUtils.dip2px(context, 5f)
        // At density 3, the 5dp padding is 15px on each side.
        rect.top = rect.top - bolder
        rect.bottom = rect.bottom + bolder
        return GuideDrawable(rect)
    }

    private inner class GuideDrawable // 以矩形中心镂空圆形区域
        (rect: Rect) : Drawable() {
        private val rectF = RectF(rect)

        override fun draw(canvas: Canvas) {
            val paint = Paint()
            // The offscreen layer keeps CLEAR from erasing anything beyond the overlay's own dim
            // fill.
            val count = canvas.saveLayer(
                0f, 0f,
                canvas.width.toFloat(), canvas.height.toFloat(),
                null, Canvas.ALL_SAVE_FLAG
            )
            paint.setColor(BG_DEFAULT_COLOR)
            canvas.drawRect(
                0f, 0f,
                canvas.width.toFloat(), canvas.height.toFloat(), paint
            )
            val width: Float = rectF.right - rectF.left
            val height: Float = rectF.bottom - rectF.top
            val x: Float = rectF.left + width / 2
            val y: Float = rectF.top + height / 2
            // A 240×60 rect gives r = 120, so the hole covers the rect's width and overflows it 90
            // above and below.
            val r = kotlin.math.max(width, height) / 2
            paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.CLEAR))
            paint.setColor(0x00000000)
            canvas.drawCircle(x, y, r, paint)
            paint.setXfermode(null)
            canvas.restoreToCount(count)
        }

        // Alpha and colour filter are ignored, and opacity is always reported as TRANSPARENT.
        override fun setAlpha(alpha: Int) {}
        override fun setColorFilter(colorFilter: ColorFilter?) {}
        override fun getOpacity(): Int {
            return PixelFormat.TRANSPARENT
        }
    }
}
