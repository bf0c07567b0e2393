/*
 * Guide step that highlights a rect with a circular hole and places a message layout that overlaps
 * the rect vertically. guideAction measures the still-detached layout to learn its height,
 * computes margins from it, and only then adds it to parent. getBackground pads the rect 5dp above
 * and below in place before building GuideDrawable, so later reads of rect see the padded bounds.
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

class GoodsMsgGuide(rect: Rect) : GuidePiece(rect) {

    override fun guideAction(parent: ViewGroup, inflater: LayoutInflater): View {
        val margin = DensityUtils.dip2px(parent.context, 10f)
        // With attachToRoot false, inflate returns the layout's own root and gives it params
        // generated by parent. Those params must be margin params for the cast below.
        val view = inflater.inflate(R.layout.layout_guide_5, parent, false)
        // UNSPECIFIED lets the view report its natural size, which is needed because it has not
        // had a layout pass yet.
        view.measure(
            MeasureSpec.makeMeasureSpec(parent.measuredWidth, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(parent.measuredHeight, MeasureSpec.UNSPECIFIED)
        )
        val params = view.layoutParams as MarginLayoutParams
        // With rect 100..140, margin 30px and measured height 200, the top margin is 140 - 200 +
        // (40 + 30)/2 = -25.
        params.topMargin = rect.bottom - view.measuredHeight + (rect.bottom - rect.top + margin) / 2
        // The icon's bottom margin is 1.5 × (rect height + margin); with 40 and 30 that gives 70 +
        // 35 = 105.
        val icon = view.findViewById<View>(R.id.icon)
        (icon.layoutParams as MarginLayoutParams).bottomMargin = (rect.bottom - rect.top + margin) + (rect.bottom - rect.top + margin) / 2
        parent.addView(view)
        return view
    }

    override fun getBackground(context: Context): Drawable {
        // At density 3, the 5dp padding is 15px, added above and below the rect.
        val bolder = DensityUtils.dip2px(context, 5f)
        rect.top = rect.top - bolder
        rect.bottom = rect.bottom + bolder
        return GuideDrawable(rect)
    }

    private inner class GuideDrawable // 以矩形中心镂空圆形区域
        (rect: Rect) : Drawable() {
        private val rectF: RectF = RectF(rect)

        override fun draw(canvas: Canvas) {
            val paint = Paint()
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
            // The circle is centred on the rect with a radius of half the longer side. A 200×60
            // rect gives r = 100, so the hole spills 70 past the rect above and below.
            val width = rectF.right - rectF.left
            val height = rectF.bottom - rectF.top
            val x = rectF.left + width / 2
            val y = rectF.top + height / 2
            val r = kotlin.math.max(width, height) / 2
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            paint.color = 0x00000000
            canvas.drawCircle(x, y, r, paint)
            paint.xfermode = null
            canvas.restoreToCount(count)
        }

        override fun setAlpha(alpha: Int) {}
        override fun setColorFilter(colorFilter: ColorFilter?) {}
        override fun getOpacity(): Int {
            return PixelFormat.TRANSPARENT
        }
    }
}
